package app.braderen.android.network.response

/**
 * Id and update time of the settings; saved settings are reused while both match.
 */
data class InitApiResponse(
    val _id: String? = null,
    val init_updated_at: String? = null
)
