/*
 * Opens the private "MY_NEW_PREFERENCES" store into prefs when the application starts, then
 * installs MultiDex support. prefs must not be read before onCreate runs.
 */
package app.braderen.android

import android.content.SharedPreferences
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

class MainApplication : MultiDexApplication() {
    lateinit var prefs: SharedPreferences

    override fun onCreate() {
        super.onCreate()
        prefs =
            applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")
        MultiDex.install(this)

    }

}
