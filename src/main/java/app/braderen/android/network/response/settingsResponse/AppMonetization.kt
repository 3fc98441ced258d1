package app.braderen.android.network.response.settingsResponse

/**
 * Ad settings; only the Android ones are read.
 */
data class AppMonetization(
    val android: Android? = null
)
