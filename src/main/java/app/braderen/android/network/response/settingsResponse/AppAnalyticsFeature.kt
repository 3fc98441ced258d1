/*
 * Holds an untyped data list and an Int status from a response.
 */
package app.braderen.android.network.response.settingsResponse

data class AppAnalyticsFeature(
    val data: List<Any>,
    val status: Int
)
