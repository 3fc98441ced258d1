package app.view

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the children of a root, not the root itself. */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        // A root that is not a group has no children, so nothing is found even if its own id
        // matches.
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            // Each search covers a child's whole subtree, including the child itself, and the
            // first match wins.
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun <T : View> findView(rootView: View, id: Int): T? = findChildViewById(rootView, id)
}
