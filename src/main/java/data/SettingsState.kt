/*
 * Wraps an API call's outcome. Success holds an untyped body that callers must cast; Failure holds
 * a network-error flag, an optional code and an optional error body.
 */
package data

import app.braderen.android.network.response.ErrorBody

/** The outcome of an API call. */
sealed class SettingsState {
    class Success(@JvmField val data: Any?) : SettingsState()

    class Failure(
        @JvmField val isNetworkError: Boolean,
        @JvmField val code: Int?,
        @JvmField val errorBody: ErrorBody?
    ) : SettingsState()
}
