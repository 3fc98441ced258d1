package app.braderen.android.network.response.settingsResponse

/**
 * The bottom menu; only its style is read here.
 */
data class BottomMenu(
    val bottom_menu_style: BottomMenuStyle? = null
)
