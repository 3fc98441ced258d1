/*
 * When run, cancels the notification posted with id 1 and no tag on the held NotificationManager;
 * other ids are untouched.
 */
package app.webview.listeners;

import android.app.NotificationManager;


public final class CancelNotificationRunnable implements Runnable {

    public final NotificationManager notificationManager;

    public CancelNotificationRunnable(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run() {
        NotificationManager notificationManager = this.notificationManager;
        notificationManager.cancel(1);
    }
}
