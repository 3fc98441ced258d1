/*
 * Stand-in for the vendor UI library's browser (not served): a real WebView that hands downloads to
 * app/webview/listeners' BrowserDownloadListener (blob: URLs come back through BlobDownloader), asks
 * HTTP auth in a login dialog (HttpAuthConfirmListener, HttpAuthCancelListener), and opens a page's
 * file input through its AMSWebView's viewCallbacks, keeping the input's callback until a result.
 */
package com.appmysite.baselibrary.webview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.webview.listeners.BlobDownloader
import app.webview.listeners.BrowserDownloadListener
import app.webview.listeners.HttpAuthCancelListener
import app.webview.listeners.HttpAuthConfirmListener

class AMSBrowser(context: Context, private val owner: AMSWebView) : WebView(context) {
    var cameraPhotoPath: String? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null
    var geolocationOrigin: String? = null
    @JvmField
    var browserContext: Context? = context
    @JvmField
    var downloadId = 0L
    @JvmField
    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show()
            }
        }
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setDownloadListener(BrowserDownloadListener(this, context))
        addJavascriptInterface(BlobDownloader(), "Android")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = owner.onPageFinished()

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                val user = EditText(context).apply { hint = "Username" }
                val password = EditText(context).apply {
                    hint = "Password"
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                val fields = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(user); addView(password) }
                AlertDialog.Builder(context).setTitle(host).setView(fields)
                    .setPositiveButton("Login", HttpAuthConfirmListener(view, host, realm, user, password, handler))
                    .setNegativeButton("Cancel", HttpAuthCancelListener(handler))
                    .setCancelable(false).show()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) = owner.onPageTitle(title)

            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                val screen = owner.viewCallbacks ?: return false
                filePathCallback?.onReceiveValue(null)
                filePathCallback = callback
                screen.openIntent(Intent.createChooser(params.createIntent(), null))
                return true
            }
        }
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
