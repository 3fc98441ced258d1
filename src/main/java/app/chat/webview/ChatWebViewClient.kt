package app.chat.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.appmysite.chatlibrary.AMSChatWebView

/**
 * Keeps navigation inside the chat view and toggles the progress view while pages load.
 */
class ChatWebViewClient(private val chatWebView: AMSChatWebView) : WebViewClient() {

    /**
     * To disable handle of unhandled keys
     */
    override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) { // Dont do anything
    }

    /**
     * To override the urls to open it in same Webview
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Web pages load in this same WebView; other schemes (tel:, mailto:, an app's) are
        // handed to another app.
        val url = request.url
        if (url.scheme != "http" && url.scheme != "https") {
            try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
        view.loadUrl(url.toString())
        return true
    }

    /**
     * Handle Change of Urls
     *
     * @param view    web view instance
     * @param url     url being loaded
     * @param favicon page icon
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The progress view must be set before pages load, or this throws.
        chatWebView.progressView!!.visibility = View.VISIBLE
    }

    /**
     * Handle Finish of Urls
     *
     * @param view web view instance
     * @param url  loaded url
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Hides the progress view once the page finishes; the same non-null requirement applies.
        chatWebView.progressView!!.visibility = View.GONE
    }
}
