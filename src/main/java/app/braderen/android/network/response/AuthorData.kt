package app.braderen.android.network.response

/**
 * Author of a post; profileImage is a full image URL.
 */
data class AuthorData(
    val id: String? = null,
    val name: String? = null,
    val profileImage: String? = null
)
