/*
 * Expands or collapses a menu row's sub-list when its arrow is tapped, and swaps the up and down
 * arrow icons to match.
 */
package app.sidemenu

import android.util.Log
import android.view.View
import app.sidemenu.model.SideMenuItem

class ArrowClickListener(
    private val holder: SideMenuAdapter.ViewHolder,
    private val adapter: SideMenuAdapter,
    private val position: Int,
    private val item: SideMenuItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // The sub-list's visibility is the only open or closed state. A visible list
            // collapses, and any other state expands.
            if (holder.subRecycler.visibility == View.VISIBLE) {

                Log.i("Base Library", "Inside  CLicked 1 ")
                holder.arrowDown.visibility = View.VISIBLE
                holder.arrowUp.visibility = View.GONE

                holder.subRecycler.visibility = View.GONE
            } else {
                Log.i("Base Library", "Inside  CLicked 2")
                holder.arrowDown.visibility = View.GONE
                holder.arrowUp.visibility = View.VISIBLE

                // Each expand casts the row's object to a list of menu items and builds a fresh
                // child adapter from it.
                val subMenu = adapter.items[position].getObject() as MutableList<SideMenuItem>
                holder.subRecycler.adapter = adapter.subAdapter(subMenu)
                holder.subRecycler.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Kept in its own try, so the listener is told on every tap, whether collapsing or
        // expanding, even when the toggle throws.
        try {
            adapter.itemListener?.onItemAdded(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
