package n5

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import io.sentry.android.core.SentryLogcatAdapter

/** Logs LoginService's Pusher connection: each state it reaches (with the socket id) and errors. */
class ConnectionListener(private val pusher: Pusher) : ConnectionEventListener {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        // socketId is null until the connection is made, so early states log "null".
        SentryLogcatAdapter.d("CustomApp", "Pusher ${change.currentState}, socket ${pusher.connection.socketId}")
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        // e may be null, and the line is then logged without a stack trace.
        SentryLogcatAdapter.e("CustomApp", "Pusher error $code: $message", e)
    }
}
