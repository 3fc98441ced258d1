/*
 * Logs, under the "CustomApp" tag through Sentry's logcat adapter, a successful subscription and
 * each event the channel delivers, naming the channel or event.
 */
package n5

import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import io.sentry.android.core.SentryLogcatAdapter

/** Logs the subscription to the device's channel. */
class SubscriptionListener : ChannelEventListener {
    override fun onSubscriptionSucceeded(channelName: String) {
        SentryLogcatAdapter.d("CustomApp", "Subscribed to $channelName")
    }

    override fun onEvent(event: PusherEvent) {
        SentryLogcatAdapter.d("CustomApp", "Event ${event.eventName}")
    }
}
