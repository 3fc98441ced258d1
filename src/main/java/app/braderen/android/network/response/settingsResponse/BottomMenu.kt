package app.braderen.android.network.response.settingsResponse

/**
 * The bottom menu: its style and its entries (only status 1 is shown, in item_position order).
 */
data class BottomMenu(
    val bottom_menu_style: BottomMenuStyle? = null,
    val bottom_menu_items: List<BottomMenuItem>? = null
)
