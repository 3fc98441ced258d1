/*
 * Hosts the sign-in screens in one fragment container. The FromStartUp extra picks the first
 * fragment: true or missing shows GettingStartedFragment, false shows MyAppsFragment. When the
 * activity is destroyed on Android 8+, it stops LoginService if the activity manager lists that
 * service as running.
 */
package app.braderen.android.ui.activities

import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.braderen.android.R
import app.braderen.android.services.LoginService

import app.filter.GettingStartedFragment
import app.filter.MyAppsFragment

class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        val extras = intent.extras
        // Defaults to true, so an intent without the extra is treated as coming from the splash
        // screen.
        var isFromSplash = true
        try {
            if (extras != null && extras.containsKey("FromStartUp")) {
                isFromSplash = extras.getBoolean("FromStartUp")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState != null) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The container is empty on first creation, so add and replace both leave exactly one
        // fragment in it.
        if (isFromSplash) fragmentTransaction.add(R.id.container, GettingStartedFragment()) else fragmentTransaction.replace(R.id.container, MyAppsFragment())
        fragmentTransaction.commit()
    }

    override fun onDestroy() {
        val mLoginService = Intent(this, LoginService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // From Android 8, getRunningServices returns only this app's own services, and
            // Int.MAX_VALUE puts no limit on the list. Below Android 8 this check is skipped and
            // the service is not stopped here.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (LoginService::class.java.name == service.service.className) {
                    stopService(mLoginService)
                    break
                }
            }
        }
        super.onDestroy()
    }
}
