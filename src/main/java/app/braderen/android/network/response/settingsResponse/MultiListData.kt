package app.braderen.android.network.response.settingsResponse

/**
 * The stores a multi-site app can switch to.
 */
data class MultiListData(
    val multisite_connected_stores: List<MultisiteConnectedStores>? = null
)
