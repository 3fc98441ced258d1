package app.filteritem

import app.category.CategoryListFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Listener of a filter picker: its rows' ticks, and its title bar, whose Back applies the choice and
 * whose Clear empties it.
 */
interface FilterListener : CategoryListFragment {
    fun onCategoryToggled(item: FilterItem, checked: Boolean)
    fun onApplyClick(from: AMSTitleBar.LeftButton)
    fun onClearClick(from: AMSTitleBar.RightButton)
    fun onFilterReset()
    fun onFilterCleared()
    fun onSearchChanged(text: String)
    fun onRefresh()

    /**
     * The title bar callbacks are routed here, so implementers handle only apply and clear, never
     * the raw buttons.
     */
    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) = onApplyClick(leftBtn)
    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) = onClearClick(rightBtn)
}
