/*
 * Checks that CustomFirebaseService, run under Robolectric, turns a notification message with a
 * title and body into exactly one posted notification. That notification must have the expected
 * channel, texts, small icon and auto-cancel flag.
 */
package app.braderen.android.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.braderen.android.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun messageWithTitleAndBodyPostsANotification() {
        val service = Robolectric.setupService(CustomFirebaseService::class.java)
        // The bundle carries the keys that RemoteMessage reads for a notification's title and
        // body.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Sale")
            putString("gcm.notification.body", "Half price today")
        }))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("my_channel_01", posted.channelId)
        assertEquals("Sale", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price today", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.mipmap.ic_launcher_main, posted.smallIcon.resId)
        // Masks the flags so other flags may also be set; only auto-cancel is required.
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags and Notification.FLAG_AUTO_CANCEL)
    }
}
