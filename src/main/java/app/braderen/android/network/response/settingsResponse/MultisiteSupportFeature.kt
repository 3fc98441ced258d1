/*
 * Wraps an optional MultiListData payload together with an Int status.
 */
package app.braderen.android.network.response.settingsResponse

data class MultisiteSupportFeature(
    val data: MultiListData?,
    val status: Int
)
