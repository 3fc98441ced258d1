package app.braderen.android.network.response

/**
 * Error answer of the CMS; a 419 with "Unauthenticated. Invalid Master token." asks for a new token.
 */
data class ErrorBody(
    val message: String? = null
)
