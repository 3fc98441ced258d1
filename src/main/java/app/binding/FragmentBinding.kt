package app.binding

import android.view.View

/** A screen's inflated views: the root and the children its fragment reaches. */
interface FragmentBinding {
    /**
     * This is the view BaseFragment returns from onCreateView.
     */
    val root: View
}
