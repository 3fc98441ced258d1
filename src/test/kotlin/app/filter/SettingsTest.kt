/*
 * Checks the settings screen opened from the side menu. It covers which rows show for the settings
 * and add-ons set through control calls, the notification switch, picking a language or a store,
 * the terms page, and the customer support chat with its file chooser. homeController follows the
 * main activity to home and returns the controller, so a test can pause and resume it. Tests read
 * only visible texts through textViews and click by label, climbing to the nearest parent that
 * takes clicks. AppConstants holds static credentials, which restoreCredentials puts back after
 * each test.
 */
package app.filter

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.RadioButton
import android.widget.TextView
import app.braderen.android.MainActivity
import app.braderen.android.R
import app.braderen.android.ui.activities.EmptyActivity
import app.braderen.android.ui.activities.HomeActivity
import app.databinding.SettingsBinding
import app.databinding.WebViewBinding
import app.internal.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ContentScreens() {
    @After
    fun restoreCredentials() {
        // AppConstants is a global object that outlives each test, so the credentials are reset
        // from userId and userToken after every run.
        AppConstants.clientId = AppConstants.userId
        AppConstants.clientSecret = AppConstants.userToken
    }

    private fun homeController(main: Intent? = null): ActivityController<HomeActivity> {
        // The main activity decides where to go, and the wait yields the intent it starts once
        // there is one.
        val started = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            .let { waitFor { shadowOf(it).nextStartedActivity } }
        // Home is built from that intent, and the looper is idled so its first screen is in place.
        return Robolectric.buildActivity(HomeActivity::class.java, started).setup().also { idle() }
    }

    /**
     * Collects visible TextViews depth first in child order; a view that is not VISIBLE hides its
     * whole subtree.
     */
    private fun textViews(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(view: View) = textViews(view).map { it.text.toString() }

    /** Clicks the view showing [text], or the nearest parent that takes clicks. */
    private fun click(root: View, text: String) {
        // The first visible match is taken, so a label shown twice needs a narrower root.
        var view: View = textViews(root).first { it.text.toString() == text }
        // Labels often sit inside the clickable row, so the walk climbs until a view has a
        // listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun shownScreen(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.home_container)!!

    /** The settings screen, opened from the side menu's own settings row (below its entries). */
    private fun openSettings(home: HomeActivity): SettingsFragment {
        // The title bar's left button opens the side menu.
        titleBar(home).leftButton.performClick()
        idle()
        // The side menu can also list Settings among its entries, so the last match is its own
        // settings row.
        textViews(shownScreen(home).requireView()).last { it.text.toString() == "Settings" }.performClick()
        idle()
        return shownScreen(home) as SettingsFragment
    }

    private fun settingView(home: HomeActivity) = (openSettings(home).binding as SettingsBinding).settingView

    @Test
    fun settingsRowsFollowTheSettingsAndTheNotificationSwitchFollowsTheSystem() {
        // With an empty terms URL, the rows list only Notifications and the terms notice shows.
        control("settings?key=general.website_terms_conditions_page_url&value=")
        val controller = homeController()
        val settings = openSettings(controller.get())
        val binding = settings.binding as SettingsBinding
        assertEquals(listOf("Back", "Settings", "Notifications"), shown(binding.settingView))
        // The switch follows the system's notification setting, which starts enabled here.
        assertTrue(binding.settingView.notificationSwitch.isChecked)
        assertEquals(View.VISIBLE, binding.termsNotice.visibility)

        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Pausing and resuming makes the screen read the system setting again.
        controller.pause().resume()
        assertTrue(!binding.settingView.notificationSwitch.isChecked)
    }

    @Test
    fun languageRowPicksALanguageThenHomeOpensInIt() {
        // The language add-on adds the language row together with the current language.
        control("addon?name=language_support_feature&status=1")
        val home = homeController().get()
        titleBar(home).leftButton.performClick()
        idle()
        click(shownScreen(home).requireView(), "Settings") // the side menu's entry of the bottom bar's settings tab
        val view = ((shownScreen(home) as SettingsFragment).binding as SettingsBinding).settingView
        assertEquals(listOf("Menu", "Settings", "Notifications", "Language", "English", "Terms & Conditions"), shown(view))

        click(view, "Language")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // Each language shows two names, and blank texts are dropped.
        assertEquals(listOf("Danish", "Dansk", "English", "English", "French", "Français"), shown(sheet).filter { it.isNotEmpty() })
        // The Danish label's grandparent is the list; each of its children is a row whose first
        // child is the radio button.
        val radios = (0 until 3).map { ((textViews(sheet).first { it.text == "Danish" }.parent.parent as ViewGroup).getChildAt(it) as ViewGroup).getChildAt(0) as RadioButton }
        // English, the current language, is preselected.
        assertEquals(listOf(false, true, false), radios.map { it.isChecked })
        radios[0].performClick()
        idle()
        // Continue stores the choice and restarts through the empty activity.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Continue")
        // Both the code and the native title are stored.
        assertEquals("da", prefs.getString("langLocal", ""))
        assertEquals("Dansk", prefs.getString("languageTitle", ""))

        val empty = Robolectric.buildActivity(EmptyActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Robolectric's window manager never tells a window it is visible; tell it as Android does, so the animation plays
        ReflectionHelpers.callInstanceMethod<Any>(empty.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // Each poll advances the main looper by 100 ms, so the animation can run until the empty
        // activity starts home.
        val next = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(empty).nextStartedActivity }
        val danish = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // The restarted home uses the chosen locale.
        assertEquals("da", danish.resources.configuration.locales[0].language)
    }

    @Test
    fun pickingAStoreRestartsTheAppOnThatStore() {
        // The multisite add-on adds the Site row.
        control("addon?name=multisite_support_feature&status=1")
        val home = homeController().get()
        click(settingView(home), "Site")
        val list = shownScreen(home).requireView()
        // The list shows each store with its name, country and address.
        assertTrue(shown(list).containsAll(listOf("Site", "Braderen", "Denmark", "https://braderen.example", "Braderen Store", "Sweden")))

        click(list, "Braderen Store")
        // Picking a store stores its client id and app name.
        assertEquals("1002", prefs.getString("client_id", ""))
        assertEquals("Braderen Store", prefs.getString("MergeAppName", ""))
        // The token is either removed or reset to 0.
        assertEquals("0", prefs.getString("masterToken", "0"))
        // Home, started from the intent the picker launched, shows the chosen store's content and
        // name.
        val store = homeController(shadowOf(home).nextStartedActivity).get()
        assertEquals("Shop news", shown(store.findViewById(R.id.bottom_bar_container)).first())
        assertTrue("Braderen Store" in shown(settingView(store)))
    }

    @Test
    fun termsRowLoadsTheTermsPageOrShowsNoInternetAndBackReturns() {
        // The setting holds the address without its scheme, and the loaded URL shows the scheme
        // added back.
        control("settings?key=general.website_terms_conditions_page_url&value=" + server.baseUrl.removePrefix("http://") + "media/terms.html")
        val home = homeController().get()
        click(settingView(home), "Terms & Conditions")
        val terms = shownScreen(home) as TermsWebFragment
        assertEquals(server.baseUrl + "media/terms.html", shadowOf(terms.webViewCus.webView).lastLoadedUrl)
        // Online, the no-internet view stays hidden.
        assertEquals(View.GONE, (terms.binding as WebViewBinding).noInternetView.visibility)
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shownScreen(home) is SettingsFragment)

        // Marking the default network inactive makes the app see itself as offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        click(((shownScreen(home) as SettingsFragment).binding as SettingsBinding).settingView, "Terms & Conditions")
        assertEquals(View.VISIBLE, ((shownScreen(home) as TermsWebFragment).binding as WebViewBinding).noInternetView.visibility)
    }

    @Test
    fun customerSupportRowOpensTheChatPageWhoseFileInputOpensTheChooser() {
        // The customer support add-on adds its row.
        control("addon?name=customer_support_modules&status=1")
        val home = homeController().get()
        click(settingView(home), "Customer support")
        val web = (shownScreen(home) as ChatFragment).chatWebView.webView
        assertEquals(server.baseUrl + "chat", shadowOf(web).lastLoadedUrl)
        // The served chat page has a file input, the element the chooser below serves.
        assertTrue(URL(server.baseUrl + "chat").readText().contains("type=\"file\""))

        // With the permissions granted, the chooser opens without asking for them.
        shadowOf(home.application).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // as on a device, the shared Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // True means the client takes the callback and will answer it.
        assertTrue(web.webChromeClient!!.onShowFileChooser(web, ValueCallback<Array<Uri>> {}, Params))
        val chooser = shadowOf(home).nextStartedActivity
        // The chooser offers camera capture among its initial intents.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        @Suppress("DEPRECATION")
        assertEquals("content", (camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) as Uri?)!!.scheme)
    }

    /** What a page's plain file input asks for. */
    private object Params : WebChromeClient.FileChooserParams() {
        /**
         * Asks to open a single file, with capture off and no title or filename hint.
         */
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }
}
