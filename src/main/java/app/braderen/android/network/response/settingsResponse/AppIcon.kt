package app.braderen.android.network.response.settingsResponse

/**
 * Directory of the store icons, ending in "/".
 */
data class AppIcon(
    val display: String? = null
)
