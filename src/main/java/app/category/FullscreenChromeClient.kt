/*
 * Shows a WebView's full-screen content over the activity's whole window. It hides the web view
 * and the page's title bar, forces landscape and sets immersive system UI flags. Hiding that
 * content forces portrait and makes the web view and title bar visible again. The current
 * full-screen view lives in customViewRef, which is shared with the creator of this client, so the
 * view persists between calls.
 */
package app.category

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.appmysite.baselibrary.custompages.AMSCustomPageView

import kotlin.jvm.internal.Ref

class FullscreenChromeClient(
    val webView: WebView,
    val pageView: AMSCustomPageView,
    val customViewRef: Ref.ObjectRef<View?>
) : WebChromeClient() {
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        webView.visibility = View.GONE
        pageView.titleBar.visibility = View.GONE
        // pageContext must be an Activity and its decor view a FrameLayout, or these casts throw.
        val activity = pageView.pageContext as Activity
        // onHideCustomView only hides the earlier view and leaves it attached, so it is removed
        // here before the new one is added.
        if (customViewRef.element != null) {
            ((pageView.pageContext as Activity).window?.decorView as FrameLayout)
                .removeView(customViewRef.element)
        }
        (pageView.pageContext as Activity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The -1, -1 layout params are MATCH_PARENT, so the view fills the decor view.
        customViewRef.element = view
        (activity.window?.decorView as FrameLayout).addView(
            customViewRef.element,
            FrameLayout.LayoutParams(-1, -1)
        )
        customViewRef.element!!.visibility = View.VISIBLE
        (activity.window?.decorView)?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        val activity = pageView.pageContext as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        customViewRef.element?.visibility = View.GONE

        pageView.titleBar.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
    }
}
