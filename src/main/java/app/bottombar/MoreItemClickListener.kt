/*
 * Receives the tapped entry and its index from MoreBottomSheetFragment's grid or list.
 */
package app.bottombar

import model.BottomMenuEntry

interface MoreItemClickListener {
    fun onItemClick(item: BottomMenuEntry, position: Int)
}
