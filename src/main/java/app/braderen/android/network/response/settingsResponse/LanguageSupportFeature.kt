package app.braderen.android.network.response.settingsResponse

import app.braderen.android.network.models.CustomerLanguageModel

/**
 * The language add-on; status 1 shows the language row in the settings, data lists the languages.
 */
data class LanguageSupportFeature(
    val status: Int? = null,
    val data: List<CustomerLanguageModel>? = null
)
