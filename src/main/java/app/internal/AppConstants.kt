package app.internal

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** The app's run-time settings and session values. */
object AppConstants {
    /** Where the CMS is: runs and tests point it at this machine. */
    @JvmField var baseUrl = System.getProperty("cms.baseUrl", "http://localhost:8080/")
    @JvmField var environment = "live"
    @JvmField var clientId = "1001"
    @JvmField var clientSecret = "main-secret"
    @JvmField var androidId = ""
    @JvmField var hasAmsCredentials = false
    @JvmField var masterToken = ""
    @JvmField var iconPrefix = ""
    /** Where in-app updates come from: the Play Store, or a run's or test's own stand-in. */
    @JvmField var appUpdateManager: (Context) -> AppUpdateManager = { AppUpdateManagerFactory.create(it) }
}
