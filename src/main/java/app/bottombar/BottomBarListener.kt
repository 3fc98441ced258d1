/*
 * Callbacks for a bottom bar: entry selection with its index, more-menu item taps by name, and
 * clicks or long clicks on the bar.
 */
package app.bottombar

import android.view.View
import model.BottomMenuEntry

/*
 Event listener interface for BottomBarView components
 */
interface BottomBarListener {
    fun onMenuItemSelected(menuItem: BottomMenuEntry, index: Int)
    fun onMoreItemClick(itemName: String)
    fun onBottomBarLongClick(bottomBar: View)
    fun onBottomBarClick(bottomBar: View)
}
