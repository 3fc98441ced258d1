package app.braderen.android

import android.content.SharedPreferences
import y3.a_2
import y3.b_2

class MainApplication : b_2() {
    lateinit var prefs: SharedPreferences

    override fun onCreate() {
        super.onCreate()
        prefs =
            applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")
        a_2.d(this)

    }

}
