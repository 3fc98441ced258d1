/*
 * Sends handled exceptions and debug notes under one tag through Sentry's logcat adapter; the
 * Exception extension below forwards to logException.
 */
package app.util

import io.sentry.android.core.SentryLogcatAdapter

/** The app's log of handled errors and notes. */
object IconPrefixes {
    private const val TAG = "CustomApp"

    @JvmStatic
    fun logException(e: Exception) {
        SentryLogcatAdapter.e(TAG, e.message ?: e.toString(), e)
    }

    @JvmStatic
    fun logMessage(message: String) {
        SentryLogcatAdapter.d(TAG, message)
    }
}

fun Exception.logException() = IconPrefixes.logException(this)
