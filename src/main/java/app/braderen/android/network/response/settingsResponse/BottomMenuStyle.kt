package app.braderen.android.network.response.settingsResponse

/**
 * Bottom menu colours ("colour" is the JSON spelling). A colour object with app_data wins over
 * the plain hex colour.
 */
data class BottomMenuStyle(
    val bottom_menu_bg_colour: String? = null,
    val bottom_menu_bg_colour_object: ButtonColorObject? = null,
    val bottom_menu_text_colour_object: ButtonColorObject? = null,
    val bottom_menu_icon_and_text_colour: String? = null,
    val bottom_menu_border_colour: String? = null,
    val bottom_menu_border_colour_object: ButtonColorObject? = null,
    val bottom_menu_icon_colour_object: ButtonColorObject? = null,
    val bottom_menu_selected_text_colour_object: ButtonColorObject? = null,
    val bottom_menu_selected_item_colour: String? = null,
    val bottom_menu_selected_icon_colour_object: ButtonColorObject? = null,
    /** How the More sheet lists the entries beyond the bar: "grid" (in ..._columns columns) or "list". */
    val bottom_menu_more_view: String? = null,
    val bottom_menu_more_columns: Int? = null
)
