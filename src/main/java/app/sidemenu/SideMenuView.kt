package app.sidemenu

/*
* View that manages all APIs and events that can be used on side menu widget
* */
internal interface SideMenuView {

    /*
    ** Listener for managing drawer state of side menu
    */
    fun setAMSSideMenuListener(listener: SideMenuListener)

    /*
    * The method used to set the side title
    * @param str title name/brand name that needs to be shown on side menu
    * */
     fun setTitleName(str: String)

    /*
    * The method used to set the version name on version textview
    * @param version that app version that needs to be shown on versioning portion
    * */
     fun setVersion(version: String)

    /*
    * The method used to set the version text
    * @param versionText that needs to be shown on versioning portion
    * */
    fun setVersionText(versionText: String)

}
