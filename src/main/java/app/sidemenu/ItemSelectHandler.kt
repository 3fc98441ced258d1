/*
 * A function object that passes a tapped menu item on to the view's side menu listener, if one is
 * set.
 */
package app.sidemenu

import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import app.sidemenu.model.SideMenuItem

class ItemSelectHandler(private val view: AMSSideMenuView) : (SideMenuItem) -> Unit {

    override operator fun invoke(item: SideMenuItem) {
        view.sideMenuListener?.onItemClicked(item)
    }


}
