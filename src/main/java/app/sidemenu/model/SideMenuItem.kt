package app.sidemenu.model

/**
 * A side menu row: its title, icon and, for a row with a sub-list, the sub-items ([getObject]).
 * position is the settings' item_position as a string; tintIcon tints the icon with the theme.
 */
class SideMenuItem {
    var title: String? = null
    var iconUrl: String? = null
    var tintIcon: Boolean? = null
    var position: String? = null
    var status: Int? = null
    var subItems: MutableList<SideMenuItem>? = null
    /**
     * These are aliases, not copies: each one reads and writes the property it delegates to.
     */
    var name by this::title
    var icon by this::iconUrl
    var isBlackIcon by this::tintIcon

    /**
     * Null for a row without sub-items.
     */
    fun getObject(): Any? = subItems
}
