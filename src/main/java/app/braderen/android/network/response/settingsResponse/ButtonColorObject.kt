package app.braderen.android.network.response.settingsResponse

/**
 * A colour setting; app_data holds the stops.
 */
data class ButtonColorObject(
    val app_data: AppData? = null
)
