package app.braderen.android.network.response

/**
 * A page or a post. Status is "publish" or "draft"; level and parent place a page in the tree.
 * The show flags are Int (1 = on) and replace the post settings only when overridePostMaster is 1.
 * sourceFile (the featured image path) and isFeatured are set on posts. Every field has a
 * default, so Gson builds it through the no-arg constructor and a field missing from the JSON keeps it.
 */
data class GetAllPagesResponseList(
    val id: String? = null,
    val title: String? = null,
    val status: String? = null,
    val level: Int? = null,
    val parent: String? = null,
    val content: ArrayList<Content> = arrayListOf(),
    val createdAt: String? = null,
    val authorData: AuthorData? = null,
    val categories: ArrayList<Categories> = arrayListOf(),
    val tags: ArrayList<Tags> = arrayListOf(),
    val overridePostMaster: Int? = null,
    val showCategories: Int? = null,
    val showTags: Int? = null,
    val showAuthor: Int? = null,
    val showPublishDate: Int? = null,
    val showRelatedPost: Int? = null,
    val relatedTo: String? = null,
    val sourceFile: String? = null,
    val isFeatured: Boolean? = null
)
