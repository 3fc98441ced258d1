/*
 * Immutable record of one connected store as read from a settings response, holding its
 * credentials, country, app and site details.
 */
package app.braderen.android.network.response.settingsResponse

/**
 * Every field is non-null and has no default, so each one must be supplied when an instance is
 * built.
 */
data class MultisiteConnectedStores(
    val client_id: String,
    val country_iso: String,
    val country_name: String,
    val secret: String,
    val app_name: String,
    val is_parent: Int,
    val app_icon_image: String,
    val site_url: String,
    val show_app_icon: Int,
    val show_app_name: Int,
    val show_country_flag: Int,
    val show_country_name: Int,
    val show_site_url: Int,
    val user_id: Int,
    val app_id: Int
)
