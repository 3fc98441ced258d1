package app.sidemenu

import app.sidemenu.model.SideMenuItem

/*
* Listener adopted by side menu to communicate clicks that happen over menu item
* */
interface SideMenuListener {

    /*
    * Listener method to notify whenever close clicked
    **/
    fun onCloseClicked()

    /*
    * Listener method to notify whenever profile clicked
    **/
    fun onProfileClicked()

    /*
    * Listener method to notify whenever refresh clicked
    **/
    fun onRefresh()

    /*
    * Listener method to notify whenever back clicked
    **/
    fun onBackClicked()

    /*
    * Listener method to notify whenever open clicked
    **/
    fun onOpenClicked()

    /*
    * Listener method to notify whenever drawer fully expanded
    **/
    fun onExpanded()

    /*
    * Listener method to notify whenever any menu item clicked on drawer
    * @param item SideMenuItem that holds details about clicked item
    **/
    fun onItemClicked(item: SideMenuItem)

    /*
    * Listener method to notify whenever drawer fully collapsed
    **/
    fun onCollapsed()

    /*
    * Listener methods to notify whenever the customer rows are clicked: email, phone, share
    **/
    fun onPrimaryActionClick()

    fun onSecondaryActionClick()

    fun onTertiaryActionClick()
}
