package app.category

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Listener of a title bar (AMSTitleBar.titleBarListener): its buttons, search text and menu. A button
 * also reaches a screen under its other spellings (onTitleBarItemClick, onTitleBarLeftClick,
 * onTitleBarRightClick).
 */
interface CategoryListFragment {
    /**
     * The left button is forwarded down to onTitleBarLeftClick, so overriding only that one
     * catches every spelling.
     */
    fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) = onTitleBarItemClick(leftBtn)
    fun onTitleBarItemClick(leftBtn: AMSTitleBar.LeftButton?) = onTitleBarLeftClick(leftBtn)
    fun onTitleBarLeftClick(leftBtn: AMSTitleBar.LeftButton?) {}
    /**
     * The right button is forwarded to onTitleBarRightClick in the same way.
     */
    fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) = onTitleBarRightClick(rightBtn)
    fun onTitleBarRightClick(rightBtn: AMSTitleBar.RightButton?) {}
    fun onTitleBarSearch(filterText: String) {}
    fun onTitleBarMenuClick() {}

    /** The search field closed, the retry shown with an error, back, the bar loaded and its subtitle; no-ops unless a screen overrides them. */
    fun onSearchClosed() {}
    fun onRetry() {}
    fun onBackPressed() {}
    fun onTitleBarLoaded() {}
    fun onTitleBarSubtitle(subtitle: String?) {}
}
