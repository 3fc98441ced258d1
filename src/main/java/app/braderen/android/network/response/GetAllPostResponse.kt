package app.braderen.android.network.response

/**
 * One page of the posts query, with the attributes ("category", "post_tag") the list can be
 * filtered by.
 */
data class GetAllPostResponse(
    val listposts: ArrayList<GetAllPagesResponseList>? = null,
    val attributes: ArrayList<Attribute> = arrayListOf()
) {
    /**
     * values defaults to an empty list when the JSON has no such key.
     */
    data class Attribute(
        val id: String? = null,
        val values: ArrayList<Values> = arrayListOf()
    )
}
