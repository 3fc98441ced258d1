package postlist

import com.appmysite.baselibrary.custompost.AMSPostListView
import posts.DataListener

/** A tap on a row of the list: handed to the post list view's listener. */
class ListPostClickListener(private val view: AMSPostListView) : (DataListener) -> Unit {
    /**
     * Does nothing while the view has no listener set.
     */
    override fun invoke(item: DataListener) {
        view.listener?.onPostClicked(item)
    }
}
