package n5

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import io.sentry.android.core.SentryLogcatAdapter

/** Logs the sign-in page's data event; [ChannelEventHandler] acts on it. */
class DataEventListener : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent) {
        // Only the channel is logged, so the event data, which holds the admin token, stays out of
        // the log.
        SentryLogcatAdapter.d("CustomApp", "Data received on ${event.channelName}")
    }
}
