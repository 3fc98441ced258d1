package app.webview.listeners

import android.content.Intent
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * What an AMSWebView tells its screen (AMSWebView.viewCallbacks): the page title, the title bar's
 * left button, an intent to start for a result (the file chooser), the bottom bar to show or hide,
 * and the view's lifecycle.
 */
interface ViewCallbacks {
    /**
     * title may be null. Every method but onHeightLoaded is abstract, so each screen implements
     * them all.
     */
    fun onTitleChanged(title: String?)
    fun onBackPressedHandled()
    fun onAttach()
    fun onWebViewDetached()
    fun onWebViewPaused()
    fun onBindingDestroyed()
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton)
    fun showBottomBar()
    fun hideBottomBar()
    fun openIntent(intent: Intent)
    /** The page has told its height; nothing more is done with it. */
    fun onHeightLoaded() {}
}
