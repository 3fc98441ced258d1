/*
 * Stand-in for the vendor UI library's simple web view (not served): a title bar with a heading over a
 * real WebView and a loader that shows until the page has loaded.
 */
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    var webView: WebView? = WebView(context)
    var loaderView: View? = ProgressBar(context).apply { visibility = GONE }
    var currentUrl = ""

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(FrameLayout(context).apply {
            addView(webView)
            addView(loaderView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                loaderView?.visibility = GONE
            }
        }
    }

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    companion object {
        const val CLASS_INIT = 0
    }
}
