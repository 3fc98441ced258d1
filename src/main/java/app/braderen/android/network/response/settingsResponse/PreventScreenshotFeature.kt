/*
 * Pairs an untyped data list with an Int status.
 */
package app.braderen.android.network.response.settingsResponse

data class PreventScreenshotFeature(
    val data: List<Any>,
    val status: Int
)
