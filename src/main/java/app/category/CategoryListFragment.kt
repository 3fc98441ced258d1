package app.category

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Listener of a title bar (AMSTitleBar.titleBarListener): its buttons, search text and menu. */
interface CategoryListFragment {
    fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton)
    fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton)
    fun onTitleBarSearch(filterText: String)
    fun onTitleBarMenuClick()

    /** The search field closed, and the retry shown with an error; no-ops unless a screen overrides them. */
    fun onSearchClosed() {}
    fun onRetry() {}
}
