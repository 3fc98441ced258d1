/*
 * Callbacks that report a menu item being added or removed.
 */
package app.sidemenu

import app.sidemenu.model.SideMenuItem

interface ItemActionListener {
    fun onItemAdded(item: SideMenuItem)
    fun onItemRemoved(item: SideMenuItem)
}
