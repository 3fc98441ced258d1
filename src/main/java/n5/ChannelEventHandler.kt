package n5

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.braderen.android.ui.activities.AuthActivity
import app.internal.AppConstants
import app.internal.PreferenceUtils
import com.google.gson.JsonParser
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

/**
 * Every event of the device's channel. The sign-in page's "App/Events/Senddatatoapp" event carries
 * the admin token as `{"token": "…"}`: it is stored (pref `admin_token` and AppConstants), My apps
 * is opened and the connection, its job done, is closed.
 */
class ChannelEventHandler(private val service: Service, private val pusher: Pusher) : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent) {
        // Every other event is ignored, and the connection stays open.
        if (event.eventName != "App/Events/Senddatatoapp") return
        // When the token is missing the handler returns here and the connection stays open.
        val token = JsonParser.parseString(event.data).asJsonObject["token"]?.asString ?: return
        // Pusher calls in on its own thread; the app's state changes on the main one.
        Handler(Looper.getMainLooper()).post {
            AppConstants.adminToken = token
            PreferenceUtils.saveValue(service, token, "admin_token")
            // NEW_TASK is required because a Service has no activity task to start into.
            service.startActivity(
                Intent(service, AuthActivity::class.java).putExtra("FromStartUp", false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // This disconnects at once, before the posted block runs, and the token has already been
        // captured.
        pusher.disconnect()
    }
}
