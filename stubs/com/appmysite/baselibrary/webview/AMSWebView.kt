/*
 * Stand-in for the vendor UI library's web view (not served): a title bar over an AMSBrowser (a real
 * WebView) in a pull-to-refresh layout, with a no-internet view in its place while offline. A pull, or
 * a tap on the no-internet view, refreshes through app/filter's SettingsObserver.
 */
package com.appmysite.baselibrary.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.category.CategoryListFragment
import app.filter.SettingsObserver
import app.webview.listeners.KeyboardVisibilityListener
import app.webview.listeners.ViewCallbacks
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import config.WebViewConfig
import kotlin.jvm.internal.Ref

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val webContext: Context? = context
    @JvmField
    var viewCallbacks: ViewCallbacks? = null
    var webViewListener: ViewCallbacks? get() = viewCallbacks
        set(value) { viewCallbacks = value }
    val titleBar = AMSTitleBar(context)
    @JvmField
    var browser: AMSBrowser? = AMSBrowser(context, this)
    val webView get() = browser
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val noInternetView = TextView(context).apply { text = "No internet connection. Tap to retry."; visibility = GONE }
    val topAdView = FrameLayout(context)
    val bottomAdView = FrameLayout(context)
    /** The column holding the title bar, the page and the ad slots. */
    val contentView: View? = LinearLayout(context)
    var scrollTrackingEnabled = false
    var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    val webViewCurrentUrl: String? get() = browser?.url
    private var config = WebViewConfig()
    private val refresher = SettingsObserver(this)
    /** The view padded above the keyboard: this one; its padding while the keyboard is hidden. */
    @JvmField
    val rootView: View? = this
    @JvmField
    var bottomPadding = 0
    @JvmField
    var isKeyboardVisible = false

    init {
        val column = contentView as LinearLayout
        column.orientation = LinearLayout.VERTICAL
        column.addView(titleBar)
        column.addView(topAdView)
        column.addView(swipeRefreshLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(noInternetView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(bottomAdView)
        addView(column)
        swipeRefreshLayout!!.addView(browser)
        swipeRefreshLayout!!.setOnRefreshListener(refresher)
        noInternetView.setOnClickListener { refresher.onRefresh() }
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this, Ref.IntRef()))
        titleBar.setTitleBarListener(object : CategoryListFragment {
            override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) {
                viewCallbacks?.onLeftButtonClick(leftBtn)
            }
            override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {}
            override fun onTitleBarSearch(filterText: String) {}
            override fun onTitleBarMenuClick() {}
        })
    }

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    /** Applies the title, pull to refresh, zoom and user agent, and asks the permissions it enables. */
    fun setConfig(config: WebViewConfig) {
        this.config = config
        scrollTrackingEnabled = config.pullToRefresh
        swipeRefreshLayout!!.isEnabled = config.pullToRefresh
        if (config.showCustomTitle) titleBar.setTitleBarHeading(config.customTitle)
        titleBar.heading.gravity = config.titleAlignment
        browser!!.settings.builtInZoomControls = config.enablePinchToZoom == 1
        if (config.appendedCodeVersion.isNotEmpty()) {
            browser!!.settings.userAgentString = browser!!.settings.userAgentString + " " + config.appendedCodeVersion
        }
        val permissions = listOfNotNull(
            Manifest.permission.CAMERA.takeIf { config.enableCameraPermission },
            Manifest.permission.READ_CONTACTS.takeIf { config.enableContactsPermission }
        ).filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
        if (permissions.isNotEmpty() && activity != null) {
            ActivityCompat.requestPermissions(activity as Activity, permissions.toTypedArray(), PERMISSIONS_REQUEST)
        }
    }

    fun loadWebUrl(url: String) = browser!!.loadUrl(url)

    fun onScrollTrackingDisabled() {
        swipeRefreshLayout!!.isEnabled = false
    }

    fun showNoInternet() {
        noInternetView.visibility = VISIBLE
        swipeRefreshLayout!!.visibility = GONE
    }

    fun hideNoInternet() {
        noInternetView.visibility = GONE
        swipeRefreshLayout!!.visibility = VISIBLE
    }

    internal fun onPageTitle(title: String?) {
        if (!config.showCustomTitle) titleBar.setTitleBarHeading(title.orEmpty())
        viewCallbacks?.onTitleChanged(title)
    }

    /** A page has loaded: pulling refreshes again (the refresh turned it off). */
    internal fun onPageFinished() {
        swipeRefreshLayout!!.isEnabled = scrollTrackingEnabled
    }

    companion object {
        const val INIT_FLAG = 0
        const val PERMISSIONS_REQUEST = 33
    }
}
