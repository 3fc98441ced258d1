package app.braderen.android.network.response

import java.io.Serializable

/**
 * One value of a posts attribute (a category or a tag). Serializable because it travels in the
 * filter details of a Bundle.
 */
data class Values(
    val id: String? = null,
    val name: String? = null
) : Serializable
