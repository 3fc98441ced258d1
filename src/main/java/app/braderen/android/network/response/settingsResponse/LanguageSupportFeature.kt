package app.braderen.android.network.response.settingsResponse

/**
 * The language add-on; status 1 shows the language row in the settings.
 */
data class LanguageSupportFeature(
    val status: Int? = null
)
