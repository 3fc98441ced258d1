package app.braderen.android.network.response.settingsResponse

/**
 * The "general" settings (the class name follows the property in SettingsResponse). Only a
 * force_app_to_update_latest_version of exactly 1 forces an update; default_language looks like
 * "en_US".
 */
data class general1(
    val title: String? = null,
    val default_language: String? = null,
    val force_app_to_update_latest_version: Int? = null,
    val website_terms_conditions_page_url: String? = null
)
