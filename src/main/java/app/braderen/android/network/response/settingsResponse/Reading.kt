/*
 * Holds reading settings: a default home page, a featured post number and a posts-per-page count.
 */
package app.braderen.android.network.response.settingsResponse

data class Reading(
    val default_home_page: String,
    val featured_post: Int,
    val posts_per_page: Int
)
