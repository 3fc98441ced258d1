/*
 * Contract for a bottom bar: callers set the main and more-menu configs, background colors,
 * listener, visibility and selected menu id.
 */
package app.bottombar

import com.google.android.material.bottomsheet.BottomSheetDialogFragment as p_2
import model.BottomBarConfig
import model.ColorSet

interface BottomBarView {
    fun setBottomMenuConfig(config: BottomBarConfig)
    fun setMoreBottomMenuConfig(config: BottomBarConfig)
    fun setBottomBackgroundColor(colors: ColorSet)
    fun setBottomBarEvent(listener: BottomBarListener)
    fun setBottomBarVisibility(visibility: Int)
    fun setBottomBarSelection(menuId: Int)

    fun hideMoreBottomMenu()

    /**
     * The more menu is provided as a Material bottom sheet dialog fragment.
     */
    val moreFragment: p_2
}
