/*
 * Robolectric tests that open the home screen's Website tab and check the web view fragment inside
 * it. Every test first calls website(), which starts HomeActivity through ContentScreens, clicks
 * the tab and returns the activity with the fragment's AMSWebView. The first test covers, in
 * order, the initial load and camera request, refresh while offline, downloads, HTTP sign-in and a
 * cancelled file chooser. The second test shows that odd permission and ad settings still load the
 * page. The third test shows that the bottom bar hides while the keyboard is up.
 */
package app.filter

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.braderen.android.R
import app.braderen.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.webview.AMSWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebPageTest : ContentScreens() {
    /**
     * Walks the tree depth-first and returns TextViews in layout order. EditText is a TextView, so
     * the sign-in dialog's fields come back first-to-last as well.
     */
    private fun textViews(view: View): List<TextView> = when {
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Home from MainActivity, then its Website tab: the web page's screen and view. */
    private fun website(): Pair<HomeActivity, AMSWebView> {
        val home = startHome()
        (textViews(home.findViewById(R.id.bottom_bar_container)).first { it.text == "Website" }.parent as View).performClick()
        idle()
        // The cast throws if home_container holds any fragment other than CustomWebFragment.
        return home to (home.supportFragmentManager.findFragmentById(R.id.home_container) as CustomWebFragment).webViewCus
    }

    @Test
    fun websiteTabLoadsThePageRefreshesDownloadsSignsInAndPicksFiles() {
        val (home, web) = website()
        val browser = shadowOf(web.browser)
        assertEquals(server.baseUrl + "media/site.html", browser.lastLoadedUrl)
        // Only the camera permission is expected on a default load, and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())

        online(false)
        // While offline, a pull must show the no-internet view without reloading. Back online,
        // tapping that view hides it and reloads exactly once, so reloadInvocations goes from 0 to
        // 1.
        pull(web.swipeRefreshLayout!!)
        assertEquals(View.VISIBLE, web.noInternetView.visibility)
        assertEquals(0, browser.reloadInvocations)
        online(true)
        web.noInternetView.performClick()
        assertEquals(View.GONE, web.noInternetView.visibility)
        assertEquals(1, browser.reloadInvocations)

        // The disposition filename carries a "../" prefix, but the expected request title is only
        // the last part, "guide.pdf".
        browser.downloadListener.onDownloadStart(server.baseUrl + "media/guide.pdf", "ua", "attachment; filename=\"../guide.pdf\"", "application/pdf", 10)
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(web.browser!!.downloadId))
        assertEquals(server.baseUrl + "media/guide.pdf", request.uri.toString())
        assertEquals("guide.pdf", request.title)
        // A blob URL does not reach DownloadManager. Instead, a script that reads the blob with
        // its MIME type is loaded into the page, and lastLoadedUrl shows it.
        browser.downloadListener.onDownloadStart("blob:" + server.baseUrl + "b1", "ua", "", "image/png", 10)
        assertTrue(browser.lastLoadedUrl.contains("xhr.open('GET', 'blob:${server.baseUrl}b1', true);xhr.setRequestHeader('Content-type','image/png')"))

        var signIn: Pair<String, String>? = null
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { signIn = username to password }
        }
        // The handler records what proceed receives. The first EditText in the dialog is the user
        // name and the second is the password.
        browser.webViewClient.onReceivedHttpAuthRequest(web.browser!!, handler, "127.0.0.1", "members")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val fields = textViews(dialog.window!!.decorView).filterIsInstance<EditText>()
        fields[0].setText("ann")
        fields[1].setText("secret")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("ann" to "secret", signIn)

        // Starts as an empty array rather than null, so the assertNull below proves the callback
        // really ran and passed null.
        var chosen: Array<Uri>? = arrayOf()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        assertTrue(browser.webChromeClient.onShowFileChooser(web.browser, { chosen = it }, params))
        // The page's file request goes out wrapped in a chooser intent.
        val chooser = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // A cancelled result must hand null to the page and clear the stored callback, so a later
        // chooser can start.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertNull(chosen)
        assertNull(web.browser!!.filePathCallback)
    }

    @Test
    fun thePageLoadsWithANullPermissionFlagAndWithAdsThatLackAListOrAPosition() {
        // The flag holds the string "null". After that, the ad toggle is on with no ad list, and
        // then with an entry that has no position. Each call to website() starts a fresh home, and
        // the same page URL must load every time.
        setting("android_permissions.is_enable_camera_permission", "null")
        setting("app_monetization.android.web_view_toggle", "1")
        assertEquals(server.baseUrl + "media/site.html", shadowOf(website().second.browser).lastLoadedUrl)
        setting("app_monetization.android.web_view_ads", "[{\"ad_unit_id\": \"unit-1\"}]")
        assertEquals(server.baseUrl + "media/site.html", shadowOf(website().second.browser).lastLoadedUrl)
    }

    @Test
    fun bottomBarHidesWhileTheKeyboardIsUp() {
        val (home, web) = website()
        val bar = home.bottomBar as View
        val decor = home.window.decorView
        val (width, height) = decor.width to decor.height
        // The keyboard takes the lower half: the window grows past the visible frame.
        decor.layout(0, 0, width, height * 2)
        // The global-layout listener is fired by hand after each resize. Restoring the original
        // height must bring the bar back.
        web.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.GONE, bar.visibility)
        decor.layout(0, 0, width, height)
        web.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
