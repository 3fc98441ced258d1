package app.internal

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** The app's run-time settings and session values. */
object AppConstants {
    /** Where the CMS is: runs and tests point it at this machine. */
    @JvmField var baseUrl = System.getProperty("cms.baseUrl", "http://localhost:8080/")
    @JvmField var environment = "live"
    /**
     * These are defaults until IconPrefixes.saveCredentials replaces them. AuthConfig and the
     * crash tags read them live.
     */
    @JvmField var clientId = "1001"
    @JvmField var clientSecret = "main-secret"
    @JvmField var androidId = ""
    @JvmField var hasAmsCredentials = false
    @JvmField var masterToken = ""
    @JvmField var iconPrefix = ""
    /** Where in-app updates come from: the Play Store, or a run's or test's own stand-in. */
    @JvmField var appUpdateManager: (Context) -> AppUpdateManager = { AppUpdateManagerFactory.create(it) }
    /** The signed-in admin's token (My apps), "" or "0" when signed out. */
    @JvmField var adminToken = ""
    /** The app's own credentials, the ones stored when getting started is skipped. */
    @JvmField var userId = clientId
    /**
     * Copied once, when this object first initialises. Later changes to clientId or clientSecret
     * never reach these two.
     */
    @JvmField var userToken = clientSecret
    /** Where LoginService's Pusher client connects: runs and tests point it at this machine. */
    @JvmField var pusherHost: String = System.getProperty("pusher.host", "ws-mt1.pusher.com")
    /**
     * Integer.getInteger falls back to the default when the property is missing or not a number.
     */
    @JvmField var pusherWsPort: Int = Integer.getInteger("pusher.wsPort", 80)
    @JvmField var pusherWssPort: Int = Integer.getInteger("pusher.wssPort", 443)
    /**
     * Any value but "true", in any letter case, turns TLS off.
     */
    @JvmField var pusherUseTls = System.getProperty("pusher.useTls", "true").toBoolean()
    /** The chosen language's name (the language sheet sets it). */
    @JvmField var languageName = ""
    /** The language row's title when neither a chosen nor a default language is known. */
    const val DEFAULT_LANGUAGE_TITLE = "English"
}
