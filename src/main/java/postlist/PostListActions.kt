package postlist

import posts.DataListener

/** Listener of the post list view (AMSPostListView.setListener): its rows, refresh and buttons. */
interface PostListActions {
    fun onPostClicked(itemId: DataListener)
    fun onSearchTextChanged(text: String?)
    fun refreshPosts()
    fun onLoadMore()
    fun openSortOptions()
    fun openFilter()
    fun onListEmpty()
    fun onLoadFailed()
    fun syncRequestParams()
}
