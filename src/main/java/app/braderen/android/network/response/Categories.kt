package app.braderen.android.network.response

/**
 * One category; level counts from 0 at the top and parent is the id of the category above.
 * Filter screens build it empty and set id and name.
 */
data class Categories(
    var id: String? = null,
    var name: String? = null,
    var level: Int? = null,
    var parent: String? = null
)
