package listeners

import app.braderen.android.network.models.ValueListFilter
import app.braderen.android.network.response.GetAllPagesResponseList

/** What the posts paging source reports while it loads a page of posts. */
interface PostListener {
    /** The first page failed for want of a network. */
    fun onRetryFailed()

    /** A published post of the page, before it is listed. */
    fun onPostFound(post: GetAllPagesResponseList)

    /** The categories and tags the posts can be filtered by (the query's attributes). */
    fun onFiltersLoaded(filter: ValueListFilter)
}
