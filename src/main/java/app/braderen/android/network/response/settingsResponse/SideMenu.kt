/*
 * Pairs a side menu type string with an optional list of BottomMenuItem entries.
 */
package app.braderen.android.network.response.settingsResponse

data class SideMenu(
    val custom_cms_items: List<BottomMenuItem>?,
    val menu_type: String
)
