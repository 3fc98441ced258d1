package app.braderen.android.network.response.settingsResponse

/**
 * Colour stops of a solid or gradient colour. type is "linear", "circle" or anything else for
 * solid; locations pair with colors by index; angle is in degrees.
 */
data class AppData(
    val colors: List<Color>? = null,
    val locations: List<String>? = null,
    val angle: Float = 0f,
    val type: String? = null
)
