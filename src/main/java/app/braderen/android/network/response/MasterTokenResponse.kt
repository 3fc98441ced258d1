package app.braderen.android.network.response

/**
 * Answer of the master-token call; the field name is the JSON key.
 */
data class MasterTokenResponse(
    val access_token: String? = null
)
