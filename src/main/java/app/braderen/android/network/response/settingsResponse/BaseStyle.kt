package app.braderen.android.network.response.settingsResponse

/**
 * Base colours. A colour object with app_data wins over the plain hex colour beside it.
 */
data class BaseStyle(
    val header_primary_color: String? = null,
    val header_primary_color_object: ButtonColorObject? = null,
    val header_secondary_color: String? = null,
    val header_secondary_color_object: ButtonColorObject? = null,
    val button_color: String? = null,
    val button_color_object: ButtonColorObject? = null,
    val button_text_color: String? = null,
    val button_text_color_object: ButtonColorObject? = null,
    val header_font_name: String? = null
)
