/*
 * Callbacks that DebouncedClickListener calls after its delay, chosen by the clicked view's id.
 */
package app.bottombar

import android.view.View

interface MoreActionListener {
    fun onOpenClick(v: View)
    fun onCloseClick(v: View)
}
