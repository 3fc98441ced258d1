package app.braderen.android.network.response

/**
 * Answer of the admin logout call; only its success is checked.
 */
data class LogOutResponse(
    val message: String? = null
)
