package app.braderen.android.network.response

/**
 * One tag; filter screens build it empty and set id and name.
 */
data class Tags(
    var id: String? = null,
    var name: String? = null
)
