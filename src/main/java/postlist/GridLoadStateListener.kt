package postlist

import androidx.paging.CombinedLoadStates
import com.appmysite.baselibrary.custompost.AMSPostListView

/** Load states of the grid's adapter: shown by the post list view while the grid is the one shown. */
class GridLoadStateListener(private val view: AMSPostListView) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        // States are ignored while the list is shown, and a null grid adapter counts as zero
        // items.
        if (view.isGrid) view.showLoadState(states, view.gridAdapter?.itemCount ?: 0)
    }
}
