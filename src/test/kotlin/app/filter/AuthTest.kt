/*
 * Exercises admin sign-in with AuthActivity and LoginService against the CmsServer and a local
 * push-channel server. The tests cover the getting-started buttons, sign-in, service restarts, the
 * paged and searchable my-apps list, and logout. Sign-in state lives in AppConstants and the
 * shared preferences, so signOut resets AppConstants after every test.
 */
package app.filter

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.braderen.android.MainActivity
import app.braderen.android.R
import app.braderen.android.services.LoginService
import app.braderen.android.ui.activities.AuthActivity
import app.internal.AppConstants
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.pusher.PusherServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class AuthTest : ContentScreens() {
    private val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun signOut() {
        AppConstants.adminToken = ""
        // Restores the client id and secret from userId and userToken, undoing any app picked
        // during a test.
        AppConstants.clientId = AppConstants.userId
        AppConstants.clientSecret = AppConstants.userToken
    }

    /**
     * Sends body with a bearer Authorization header and returns only the HTTP status, such as 200
     * or 401, without reading the response.
     */
    private fun post(path: String, body: String = "", token: String = ""): Int {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode
    }

    private fun myApps(): AMSMyAppsView = myAppsScreen().findViewById(R.id.ams_my_app)

    private fun myAppsScreen(): AuthActivity {
        // With FromStartUp false, the activity shows the my-apps view that myApps looks up, as it
        // does after a sign-in.
        val intent = Intent(context, AuthActivity::class.java).putExtra("FromStartUp", false)
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    /** The Pusher stand-in, with the app's Pusher settings pointed at it. */
    private fun pusher() = PusherServer().startAndWait().also {
        // Points the app's push-channel settings at the local server: the loopback host, its port
        // and no TLS.
        AppConstants.pusherHost = "127.0.0.1"
        AppConstants.pusherWsPort = it.port
        AppConstants.pusherUseTls = false
    }

    private fun AMSMyAppsView.rows(): List<String> {
        // Measures and lays out the RecyclerView in a 1000 by 4000 box so that it attaches its row
        // views; without layout, childCount stays 0.
        recyclerMyApps.measure(0, 0); recyclerMyApps.layout(0, 0, 1000, 4000)
        return (0 until recyclerMyApps.childCount).map { (recyclerMyApps.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Clicks the first view whose text contains text, ignoring case as FIND_VIEWS_WITH_TEXT does.
     * first() throws when nothing matches.
     */
    private fun AMSMyAppsView.click(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()

    private fun Intent.target() = component!!.className

    @Test
    fun gettingStartedContinueOpensSignInAndStartsLoginServiceSkipOpensTheApp() {
        val screen = Robolectric.buildActivity(AuthActivity::class.java).setup()
        val activity = screen.get()
        activity.findViewById<TextView>(R.id.btn_continue).performClick()
        val page = app.nextStartedActivity
        // Continue opens the sign-in page with this device's id, which ContentScreens sets to
        // device-1, and the page served there contains a form.
        assertEquals(server.baseUrl + "sign-in?deviceid=device-1", page.dataString)
        assertTrue(URL(page.dataString).readText().contains("<form"))
        assertEquals(LoginService::class.java.name, app.nextStartedService.target())

        activity.findViewById<TextView>(R.id.txtSkip).performClick()
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.target())
        assertEquals(AppConstants.userId, prefs.getString("client_id", null))
        assertEquals(1, screen.recreate().get().supportFragmentManager.fragments.size)
    }

    @Test
    fun signInPageSendsTheTokenThroughPusherToLoginServiceWhichOpensMyApps() {
        val pusher = pusher()
        server.pusher = pusher
        try {
            // Starting the service makes it subscribe to a channel ending in this device's id. The
            // wait holds until that subscription arrives.
            Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1)
            waitFor { pusher.channels.find { it.endsWith("device-1") } }
            assertEquals(401, post("sign-in?deviceid=device-1", "email=owner%40example.com&password=wrong"))
            assertEquals(200, post("sign-in?deviceid=device-1", "email=owner%40example.com&password=owner-pass"))

            val opened = waitFor { app.nextStartedActivity }
            assertEquals(AuthActivity::class.java.name, opened.target())
            assertEquals(false, opened.getBooleanExtra("FromStartUp", true))
            // The token's content is not checked, only that it is longer than 10 characters and
            // matches the saved value.
            assertTrue(AppConstants.adminToken.length > 10)
            assertEquals(AppConstants.adminToken, prefs.getString("admin_token", null))

            val auth = Robolectric.buildActivity(AuthActivity::class.java, opened).setup()
            val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(context, LoginService::class.java) }
            shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
            auth.destroy()
            assertEquals(LoginService::class.java.name, app.nextStoppedService.target())
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server's port open
            // for later tests.
            pusher.stop()
        }
    }

    @Test
    fun startingLoginServiceAgainClosesTheFirstConnectionAndStoppingItTheLast() {
        val pusher = pusher()
        try {
            val service = Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1)
            val first = waitFor { pusher.connections.singleOrNull()?.takeIf { pusher.channels.isNotEmpty() } }
            service.startCommand(0, 2)
            // A second start replaces the connection: one is still open, but it is a different
            // one.
            waitFor { pusher.connections.singleOrNull()?.takeIf { it != first && pusher.channels.isNotEmpty() } }
            service.destroy()
            // takeIf turns false into null, so waitFor keeps polling until no connection is left.
            waitFor { pusher.connections.isEmpty().takeIf { it } }
        } finally {
            pusher.stop()
        }
    }

    @Test
    fun myAppsListsTheAdminsAppsPagedAndSearchedAndPickingOneRestartsWithIt() {
        // Signs in on the server directly and stores the token, skipping the sign-in page.
        val token = server.signIn("device-1", "owner@example.com", "owner-pass")!!
        prefs.edit().putString("admin_token", token).commit()
        val logged = StringBuilder()
        val log = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        // Captures OkHttp's log messages while the list loads, to check that neither the token nor
        // client_secret appears in them.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(log)
        val screen = myAppsScreen()
        val view = screen.findViewById<AMSMyAppsView>(R.id.ams_my_app)
        // Waits until the adapter holds 23 apps and at least one row is laid out.
        waitFor { view.mainListAdapter.itemCount.takeIf { view.rows().isNotEmpty() && it == 23 } }
        Logger.getLogger("okhttp3.OkHttpClient").removeHandler(log)
        assertFalse(logged.contains(token) || logged.contains("client_secret"))
        assertEquals("Braderen · WordPress", view.rows()[0])

        view.searchField.setText("store")
        view.click("Search")
        // Search sends the field's text. Only the rows matching store remain, and they must appear
        // in this order.
        waitFor { view.rows().takeIf { it == listOf("Braderen Store · WooCommerce", "Music Store · Unspecified") } }
        view.recyclerMyApps.getChildAt(0).performClick()
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.target())
        // Picking a row stores that app's id as client_id and restarts the app at MainActivity.
        assertEquals("1002", prefs.getString("client_id", null))
        val fragment = screen.supportFragmentManager.fragments.single()
        // Detaching and attaching the fragment recreates its view. Afterwards exactly one
        // coroutine may run on its scopes, so collectors started for the old view must not pile
        // up.
        screen.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        screen.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(1, collectors(fragment))
    }

    @Test
    fun logoutEndsTheTokenAndAnEndedTokenLogsOutTheSame() {
        val token = server.signIn("device-1", "owner@example.com", "owner-pass")
        prefs.edit().putString("admin_token", token).commit()
        val view = myApps()
        waitFor { view.rows().takeIf { it.isNotEmpty() } }
        view.click("Log out")
        val restart = waitFor { app.nextStartedActivity }
        assertEquals(MainActivity::class.java.name, restart.target())
        assertEquals(null, prefs.getString("admin_token", null))
        assertEquals("", AppConstants.adminToken)
        assertEquals(401, post("admin/apps", "{}", token!!))

        // Putting the ended token back and opening my apps again logs out the same way: the app
        // restarts and the stored token is cleared.
        prefs.edit().putString("admin_token", token).commit()
        myApps()
        assertEquals(MainActivity::class.java.name, waitFor { app.nextStartedActivity }.target())
        assertEquals(null, prefs.getString("admin_token", null))
    }
}
