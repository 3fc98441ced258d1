package app.braderen.android.network.response.settingsResponse

/**
 * One bottom or side menu entry. item_type says what it opens; web_view_url and
 * individual_selected_item_id are its target when it opens a web page or one page, post or
 * category. item_icon_type is "bold", "regular" or "light"; only status 1 is shown.
 */
data class BottomMenuItem(
    val item_position: Int = 0,
    val item_name: String? = null,
    val item_icon: String? = null,
    val item_icon_type: String? = null,
    val item_icon_flaticon_color: String? = null,
    val item_type: String? = null,
    val web_view_url: String? = null,
    val individual_selected_item_id: String? = null,
    val status: Int? = null
)
