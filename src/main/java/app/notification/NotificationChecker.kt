package app.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications, as the system reports it. */
class NotificationChecker(context: Context) {
    /**
     * Callers query it, for example through areNotificationsEnabled, and the checker holds no
     * other state.
     */
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
