package app.prefs

import android.content.Context
import app.internal.AppConstants
import app.internal.PreferenceUtils

/** The app's client credentials: kept for the next start and used by the requests from now on. */
object IconPrefixes {
    @JvmStatic
    fun saveCredentials(context: Context, clientId: String, clientSecret: String) {
        // Prefs serve the next start, and AppConstants serves requests made from now on in this
        // process.
        PreferenceUtils.saveValue(context, clientId, "client_id")
        PreferenceUtils.saveValue(context, clientSecret, "client_secret")
        AppConstants.clientId = clientId
        AppConstants.clientSecret = clientSecret
    }
}
