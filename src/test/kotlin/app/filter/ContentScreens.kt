/*
 * Base class for the content screen tests. Each test instance starts a CmsServer, and before each
 * test the base URL, device id, settings cache and update manager are reset. Helpers walk the view
 * tree and Compose semantics by visible text, click and run the main looper, and poll with waitFor
 * for work finished on other threads.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.braderen.android.MainActivity
import app.braderen.android.R
import app.braderen.android.ui.activities.HomeActivity
import app.internal.AppConstants
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import data.SettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.cms.CmsServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.job

/** Drives the app from MainActivity to home against the CMS stand-in, for the content screens' tests. */
abstract class ContentScreens {
    /**
     * Each test instance gets a new server, and JUnit makes one instance per test method, so tests
     * do not share server state.
     */
    protected val server = CmsServer().start()
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun pointAtStandIn() {
        AppConstants.baseUrl = server.baseUrl
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Clears the cached SettingsRepository so that settings are loaded again from this test's
        // server.
        SettingsRepository.instance = null
        // Anything that builds the update manager through this factory gets a FakeAppUpdateManager
        // instead of a real one.
        AppConstants.appUpdateManager = { FakeAppUpdateManager(it) }
    }

    @After
    fun stopStandIn() = server.stop()

    /** Changes a setting of the first client in the stand-in (value read as JSON if it parses). */
    protected fun setting(key: String, value: String) = control("settings?key=$key&value=" + URLEncoder.encode(value, "UTF-8"))

    /** A test's own call to the stand-in's `_control/` routes. */
    protected fun control(call: String) {
        val connection = URL(server.baseUrl + "_control/" + call).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Any other status fails the test at once.
        assertEquals(200, connection.responseCode)
    }

    protected fun startHome(): HomeActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Polls for the first activity that MainActivity starts. Its intent, extras included, then
        // builds HomeActivity.
        val started = waitFor { shadowOf(main).nextStartedActivity }
        // idle runs the work that home posts during setup before the test asserts anything.
        return Robolectric.buildActivity(HomeActivity::class.java, started).setup().get().also { idle() }
    }

    /**
     * Robolectric's paused main looper runs queued tasks only when idled, which is why helpers
     * call this after each action.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun <T> waitFor(value: () -> T?): T {
        // Polls up to 500 times, 10 ms apart, so for about 5 seconds plus idle time. Each round
        // first runs the main looper so that results posted from background threads arrive.
        repeat(500) {
            idle()
            // The first non-null value is returned; callers turn false or unwanted values into
            // null with takeIf.
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The screen shown in home's container, once it is of type [T]. */
    protected inline fun <reified T : Fragment> screen(home: HomeActivity): T =
        waitFor { home.supportFragmentManager.findFragmentById(R.id.home_container) as? T }

    /** The coroutines running on [fragment]'s own scope and on its view's. */
    protected fun collectors(fragment: Fragment) = listOf(fragment.lifecycleScope, fragment.viewLifecycleOwner.lifecycleScope)
        .sumOf { scope -> scope.coroutineContext.job.children.count { it.isActive } }

    /** The title bar of the screen shown in home's container. */
    protected fun titleBar(home: HomeActivity): AMSTitleBar =
        views(home.findViewById(R.id.home_container)).filterIsInstance<AMSTitleBar>().first { it.visibility == View.VISIBLE }

    /**
     * Like views, but keeps only visible text. A hidden view drops its subtree, and a ComposeView
     * contributes its semantics texts.
     */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ComposeView -> composed(view).map { text(it) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** [view] and all views under it. */
    protected fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    protected fun find(root: View, text: String): View = when {
        root is TextView && root.text.toString() == text -> root
        // Searches the children in order and returns the first match. A child's failure is caught
        // so that the search goes on.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull {
            runCatching { find(root.getChildAt(it), text) }.getOrNull()
        } ?: throw AssertionError("no \"$text\"")
        else -> throw AssertionError("no \"$text\"")
    }

    /** Sets the active network's transport: Wi-Fi when [on], none when not. */
    protected fun online(on: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Capabilities start with no transport; Wi-Fi is added only when on.
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Replaces the capabilities of whichever network is active now.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Pulls [layout] down: calls the refresh listener set on it. */
    protected fun pull(layout: SwipeRefreshLayout) {
        // Reads the private mListener field by reflection, because setRefreshing does not call the
        // listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    protected fun click(view: View) {
        view.performClick()
        idle()
    }

    /** The nodes with text that the ComposeViews in [view] show. */
    protected fun composed(view: View): List<SemanticsNode> = views(view).filterIsInstance<ComposeView>().flatMap { compose ->
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        (compose.getChildAt(0) as RootForTest?)?.semanticsOwner?.rootSemanticsNode?.let { all(it) }.orEmpty()
    }.filter { SemanticsProperties.Text in it.config }

    protected fun text(node: SemanticsNode) = node.config[SemanticsProperties.Text].joinToString()

    protected fun click(node: SemanticsNode) {
        // Throws if the node has no click action.
        node.config[SemanticsActions.OnClick].action!!()
        idle()
    }
}
