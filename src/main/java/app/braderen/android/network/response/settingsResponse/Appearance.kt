package app.braderen.android.network.response.settingsResponse

/**
 * Look of the app: side menu, customer information rows, base colours and the bottom menu.
 */
data class Appearance(
    val side_menu: SideMenu? = null,
    val customer_information: CustomerInformation? = null,
    val base_style: BaseStyle? = null,
    val bottom_menu: BottomMenu? = null
)
