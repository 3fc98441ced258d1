package postlist

import androidx.paging.CombinedLoadStates
import com.appmysite.baselibrary.custompost.AMSPostListView

/** Load states of the list's adapter: shown by the post list view while the list is the one shown. */
class ListLoadStateListener(private val view: AMSPostListView) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        if (!view.isGrid) view.showLoadState(states, view.listAdapter?.itemCount ?: 0)
    }
}
