/*
 * Holds a single flag URL string as an immutable data class value.
 */
package app.braderen.android.network.response.settingsResponse

data class CountriesFlagUrl (
    val flag_url: String
)
