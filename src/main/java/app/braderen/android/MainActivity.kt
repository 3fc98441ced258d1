/*
 * Starts the app's main screen. It first sets up Sentry error reporting and, on Android 12 and
 * later, the system splash screen, then applies the stored language. Next it saves the device's
 * Android ID, and any AMS credentials passed in the launch intent, into AppConstants. Finally it
 * shows SplashFragment and attaches a window-insets listener to the root view.
 */
package app.braderen.android

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import app.prefs.IconPrefixes
import app.braderen.android.base.BaseActivity
import app.ui.listeners.InsetsTaskCallback
import callbacks.SentryScopeConfigurator
import app.internal.AppConstants
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.Sentry
import app.filter.SplashFragment
import kotlin.jvm.internal.Ref

class MainActivity : BaseActivity() {

    lateinit var imagesGroup: Group
    val group get() = imagesGroup

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Map the configured environment to the name reported to Sentry
        var environment = AppConstants.environment
        // "live" is reported as "production". "dev", "test" and "stage" keep their names, and any
        // other value passes through unchanged.
        when (environment) {

            "dev" -> {
                environment = "dev"
            }

            "live" -> {
                environment = "production"
            }

            "test" -> {
                environment = "test"
            }

            "stage" -> {
                environment = "stage"
            }

        }
        // The lambda captures this local name, so a later change to AppConstants.environment from
        // the launch extras does not change what Sentry reports.
        SentryAndroid.init(this, AndroidLogger()) { options ->
            options.environment = environment
        }
        Sentry.configureScope(SentryScopeConfigurator())

        // installSplashScreen must be called before super.onCreate, so the starting theme and
        // splash screen are set up first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Set the theme to tell the system to use the splash screen
            setTheme(R.style.Theme_App_Starting)

            // Handle the splash screen transition.
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)
        // The stored "langLocal" code defaults to "0", which applyLanguage treats as unset and
        // replaces with the saved default language.
        applyLanguage(
            getSharedPreferences(
                "CMS_SHARED_PREFERENCES", MODE_PRIVATE
            )
                .getString("langLocal", "0").toString()
        )

        val androidId: String =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        AppConstants.androidId = androidId

        try {
            if (intent != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    // If any of the three extras is missing, the !! throws, and the empty catch
                    // below skips saving.
                    if (bundle.containsKey("AmsClientID")) {

                        val clientId =
                            intent.getStringExtra("AmsClientID")!!

                        val clintSecret =
                            intent.getStringExtra("AmsClientSecret")!!

                        val amsEnv =
                            intent.getStringExtra("AMSEnvironment")!!

                        // Credentials are saved and the environment is overridden only when both
                        // the ID and the secret are non-empty. An empty AMSEnvironment would still
                        // replace the environment.
                        if (clientId.isNotEmpty() && clintSecret.isNotEmpty()) {


                            IconPrefixes.saveCredentials(
                                this,
                                clientId,
                                clintSecret
                            )

                            AppConstants.environment = amsEnv
                            AppConstants.hasAmsCredentials = true
                        }

                    }
                }
            }
        } catch (e: Exception) {

        }

        setContentView(R.layout.activity_main)
        val img: ImageView = findViewById(R.id.img_background)
        imagesGroup = findViewById(R.id.images_group)


        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, SplashFragment())
            commit()
        }

        try {
            val rootView: View = findViewById<View>(android.R.id.content).rootView
            // Any exception while attaching the insets listener is printed, and the screen keeps
            // loading.
            val listener = InsetsTaskCallback(0, Ref.IntRef())
            ViewCompat.setOnApplyWindowInsetsListener(rootView, listener)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

}
