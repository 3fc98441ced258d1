/*
 * Stand-in for the vendor chat library's view (not served): a real WebView set up with the app's
 * app/chat/webview pieces (ChatWebViewClient, ChatChromeClient, KeyboardHeightListener),
 * loading the page of the ChatConfig it is handed, with a progress view over it.
 */
package com.appmysite.chatlibrary

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.chat.webview.ChatChromeClient
import app.chat.webview.ChatConfig
import app.chat.webview.ChatController
import app.chat.webview.ChatEventsListener
import app.chat.webview.ChatWebViewClient
import app.chat.webview.KeyboardHeightListener

class AMSChatWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ChatController {
    val chatContext: Context = context
    val permissionRequestCode = 1001
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var imageUri: Uri? = null
    var chatListener: ChatEventsListener? = null
    val webView = WebView(context)
    var progressView: View? = ProgressBar(context).apply { visibility = GONE }
    val paddingBottomWebview = 0
    private var keyboardShowing = false
    val isKeyboardShowing get() = keyboardShowing

    init {
        addView(webView)
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setKeyboardShowing(showing: Boolean) {
        keyboardShowing = showing
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setChatConfig(config: ChatConfig) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = ChatWebViewClient(this)
        webView.webChromeClient = ChatChromeClient(this)
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardHeightListener(this))
        webView.loadUrl(config.url)
    }

    override fun setChatEventsListener(chatEventsListener: ChatEventsListener) {
        chatListener = chatEventsListener
    }
}
