/*
 * Follows the app's start from the main activity to home: a fresh start, reuse of stored settings,
 * a replaced token, an unreachable server and a forced update. SettingsRepository.instance is
 * cleared before each restart, so the next start reads stored or served settings anew. A factory
 * set in AppConstants hands the app FakeAppUpdateManager instances that the test can inspect.
 */
package app.filter

import android.widget.TextView
import app.braderen.android.MainActivity
import app.braderen.android.R
import app.braderen.android.ui.activities.HomeActivity
import app.internal.AppConstants
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import data.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartUpTest : ContentScreens() {
    /**
     * Holds the last fake update manager the app created; the forced update test reads it.
     */
    private var fakeUpdates: FakeAppUpdateManager? = null

    @Before
    fun keepUpdateManager() {
        // The factory records every manager it makes, so fakeUpdates points at the newest one.
        AppConstants.appUpdateManager = { FakeAppUpdateManager(it).also { fake -> fakeUpdates = fake } }
    }

    /** Starts the app and waits until it opens home; returns the app's title, as the side menu shows it. */
    private fun startUntilHome(): String {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = waitFor { shadowOf(main).nextStartedActivity }
        // The start must lead to home; any other target fails here.
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, started).setup().get()
        idle()
        click(titleBar(home).leftButton)
        // The side menu's second text is the app title.
        return texts(screen<SideMenuFragment>(home).requireView())[1]
    }

    @Test
    fun firstStartGetsTokenAndSettingsThenOpensHome() {
        assertEquals("Braderen", startUntilHome())
        // A first start stores a token and the fetched settings.
        assertNotEquals("0", prefs.getString("masterToken", "0"))
        assertTrue(prefs.getString("settingsData", "0")!!.contains("init_updated_at"))
        assertEquals("en", prefs.getString("defaultLang", "0"))
    }

    @Test
    fun laterStartReusesSettingsWhileInitMatchesAndFetchesThemWhenNot() {
        startUntilHome()
        val stored = prefs.getString("settingsData", "0")!!
        // Rewrites the title inside the stored settings, so a start that reuses them shows Stored.
        prefs.edit().putString("settingsData", stored.replace(Regex("\"title\":\"[^\"]*\""), "\"title\":\"Stored\"")).commit()
        SettingsRepository.instance = null
        assertEquals("Stored", startUntilHome())

        // After this server change, the next start fetches settings again, as the changed title
        // shows.
        control("settings?key=general.title&value=Changed")
        SettingsRepository.instance = null
        assertEquals("Changed", startUntilHome())
    }

    @Test
    fun rejectedTokenIsReplaced() {
        startUntilHome()
        // An invalid stored token is replaced by the next start.
        prefs.edit().putString("masterToken", "expired").commit()
        SettingsRepository.instance = null
        startUntilHome()
        assertNotEquals("expired", prefs.getString("masterToken", "0"))
    }

    @Test
    fun unreachableServerShowsTryAgainWithNothingStoredAndGoesHomeWithSettings() {
        startUntilHome()
        // With the server down but settings stored, the start still reaches home.
        server.stop()
        SettingsRepository.instance = null
        startUntilHome()

        // With nothing stored and no server, the start shows the try-again dialog.
        prefs.edit().clear().commit()
        SettingsRepository.instance = null
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        assertEquals("Please try again later!", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun forcedUpdateStartsTheImmediateUpdateWhenOneIsAvailable() {
        control("settings?key=general.force_app_to_update_latest_version&value=1")
        // A forced update with no update available still reaches home.
        assertTrue(startUntilHome().isNotEmpty())

        SettingsRepository.instance = null
        // This fake reports an available update with version code 2.
        AppConstants.appUpdateManager = { FakeAppUpdateManager(it).apply { setUpdateAvailable(2) }.also { fake -> fakeUpdates = fake } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the app opens the immediate update flow.
        waitFor { fakeUpdates?.takeIf { it.isImmediateFlowVisible } }
    }
}
