package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** The settings view's rows and title bar, as the settings screen handles them. */
interface SettingsListener {
    /**
     * Only the left button is reported, and the right button has no call here.
     */
    fun onTitleBarButtonClicked(button: AMSTitleBar.LeftButton)
    fun onRateAppClicked()
    /** The multi-site row. */
    fun openAboutScreen()
    /** The customer support row. */
    fun openProfileScreen()
    /** The language row. */
    fun openDefaultScreen()
    fun openTermsPage()
    fun onShareAppClicked()
}
