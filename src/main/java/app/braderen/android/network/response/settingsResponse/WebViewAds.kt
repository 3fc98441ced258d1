package app.braderen.android.network.response.settingsResponse

/**
 * One ad slot; only the first slot of a list is read.
 */
data class WebViewAds(
    val ad_unit_id: String? = null,
    val ad_position: String? = null
)
