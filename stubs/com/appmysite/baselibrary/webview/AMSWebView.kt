/*
 * Stand-in for the vendor UI library's web view (not served): a real WebView in a pull-to-refresh
 * layout, with a no-internet view.
 */
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val webContext: Context? = context
    var webView: WebView? = WebView(context)
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val noInternetView = TextView(context).apply { text = "No internet connection"; visibility = GONE }

    init {
        swipeRefreshLayout!!.addView(webView)
        addView(swipeRefreshLayout)
        addView(noInternetView)
    }

    fun showNoInternet() {
        noInternetView.visibility = VISIBLE
        swipeRefreshLayout!!.visibility = GONE
    }

    fun hideNoInternet() {
        noInternetView.visibility = GONE
        swipeRefreshLayout!!.visibility = VISIBLE
    }
}
