/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification payload into a
 * local system notification and plays the default notification sound. onMessageReceived logs the
 * message and hands it to showNotification, which builds the notification, makes sure its channel
 * exists and posts it. Exceptions are caught and logged through SentryLogcatAdapter instead of
 * being thrown back to the messaging service. onNewToken only logs that a token arrived and does
 * not store or send it.
 */
package app.braderen.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import app.braderen.android.R

import com.google.firebase.messaging.FirebaseMessagingService

import com.google.firebase.messaging.RemoteMessage

import io.sentry.android.core.SentryLogcatAdapter

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

class CustomFirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        SentryLogcatAdapter.d("MessageNotification", remoteMessage.toString())
        SentryLogcatAdapter.d("MessageNotification", remoteMessage.notification?.body.toString())

        try {
            showNotification(remoteMessage)
        } catch (e: Exception) {
            SentryLogcatAdapter.d("Error", e.message.toString())
        }
    }

    override fun onNewToken(token: String) {
        try {
            SentryLogcatAdapter.d("Token", "New token received")
        } catch (e: Exception) {
            SentryLogcatAdapter.d("Error", e.message.toString())
        }
    }

    fun showNotification(remoteMessage: RemoteMessage) {
        try {
            // A data-only message has no notification, so these `!!` throw and the outer catch
            // logs the error; no notification is shown for such messages.
            val title = remoteMessage.notification!!.title
            val body = remoteMessage.notification!!.body
            // The builder, setChannelId and the channel created below must all use this same id,
            // because on Android 8+ a notification posted to a channel that does not exist is not
            // displayed.
            val notificationChannelId = "my_channel_01"

            val notification = NotificationBuilder(applicationContext, notificationChannelId)
            val bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_main)
            notification.setLargeIcon(bitmap)
            notification.setSmallIcon(R.mipmap.ic_launcher_main)
            notification.setContentTitle(title)
            notification.setContentText(body)
            notification.setSubText("")
            notification.setAutoCancel(true)
            notification.setChannelId(notificationChannelId)

            // The sound has its own try block, so a ringtone failure is printed and the
            // notification is still posted.
            try {
                val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(applicationContext, notification)
                r.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from API 26. Creating a channel whose id already exists does not
            // add a second one, so repeating this for every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(notificationChannelId, "title", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
            // The id is the current time in milliseconds cut down to an Int, so messages usually
            // get separate notifications. Two messages posted in the same millisecond share an id,
            // and the second one replaces the first.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification.build())
        } catch (e: Exception) {
            SentryLogcatAdapter.d("Error", e.message.toString())
        }
    }
}
