/*
 * Keeps a Pusher connection open while started and, on Android 8+, runs in the foreground with a
 * low-importance notification. Each onStartCommand builds a client from AppConstants, subscribes
 * to a channel named from the device's Android ID and attaches the n5 listeners that handle its
 * events. The `connection` field links the calls: a new start disconnects the previous client
 * before replacing it, and onDestroy disconnects the last one. The binder has no methods, so
 * binding gives callers nothing to call.
 */
package app.braderen.android.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings

import app.braderen.android.R

import app.internal.AppConstants

import io.sentry.android.core.SentryLogcatAdapter


import com.pusher.client.PusherOptions as ClientOptions
import com.pusher.client.Pusher as PusherClient

import n5.ChannelEventHandler
import n5.ConnectionListener
import n5.DataEventListener
import n5.SubscriptionListener


import com.pusher.client.connection.ConnectionState

class LoginService : Service() {
    private val binder = LoginBinder()
    // The connection of the last start, closed on the next start and when the service stops.
    private var connection: PusherClient? = null
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    inner class LoginBinder : Binder() {}

    @SuppressLint("HardwareIds")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SentryLogcatAdapter.d("CustomApp", "Inside the Login Service----------")

        val android_id = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

        // These options go to the PusherClient constructor below, so they have to be set before
        // the client is created.
        val options = ClientOptions()
        options.setWssPort(AppConstants.pusherWssPort)
        options.setWsPort(AppConstants.pusherWsPort)
        options.setUseTLS(AppConstants.pusherUseTls)
        options.setHost(AppConstants.pusherHost)

        var apiKey = "YOUR_PUSHER_LIVE_KEY"
        // Only the exact string "live" selects the first key. Every other environment value,
        // including a misspelling, selects the test key.
        if(AppConstants.environment != "live") {
            apiKey = "YOUR_PUSHER_TEST_KEY"
        }

        // The old client is disconnected before the field is overwritten. Without this step, every
        // repeated start would leave an earlier socket open with no reference left to close it.
        connection?.disconnect()
        val pusher = PusherClient(apiKey, options)
        connection = pusher

        pusher.connect(ConnectionListener(pusher), ConnectionState.ALL)

        pusher.connect(null)

// Subscribe to a channel
        val channelName = "AppMySite" + Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // An empty event array binds nothing at subscribe time. The specific event and the global
        // handler are attached to the returned channel below.
        val subscriptionListener = SubscriptionListener()
        val eventNames = arrayOf<String>()
        val channel = pusher.subscribe(channelName, subscriptionListener, *eventNames)
        channel.bind("App/Events/Senddatatoapp", DataEventListener())
        val globalListener = ChannelEventHandler(this, pusher)
        // A global binding receives every event on this channel. This means an
        // App/Events/Senddatatoapp event reaches both DataEventListener and this handler.
        channel.bindGlobal(globalListener)

        // Only Android 8+ promotes the service to the foreground. On older versions it stays a
        // plain started service with no notification. IMPORTANCE_LOW keeps the ongoing
        // notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "Foreground Service ID"
            val channel = NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_LOW
            )
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
            val notificationBuilder = Notification.Builder(applicationContext, channelId)
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_main))
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_main)
            notificationBuilder.setContentTitle(getResources().getString(R.string.app_name))
            notificationBuilder.setContentText("Running...")
            notificationBuilder.setSubText("")
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setChannelId(channelId)
            // startForeground needs a non-zero notification id, so 1 is used here.
            startForeground(1, notificationBuilder.build())
        }
        // The base Service implementation returns START_STICKY. The system may therefore recreate
        // the service with a null intent after killing it, which runs this whole setup again.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Closes the connection from the most recent start. Earlier connections were already
        // closed when that start replaced them.
        connection?.disconnect()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
