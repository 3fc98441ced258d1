package app.braderen.android.network.response.settingsResponse

/**
 * One colour stop: "#RRGGBB" and an alpha from 0 to 1.
 */
data class Color(
    val hex: String? = null,
    val alpha: Float = 1f
)
