package posts

/** A post as the posts lists show it: its title, id, publish date, featured image URL and flags. */
class DataListener {
    var title: String? = null
    var id: String? = null
    var createdAt: String? = null
    var imageUrl: String? = null
    var featured: Boolean? = null
    /**
     * Defaults to false.
     */
    var isFirstPage = false
}
