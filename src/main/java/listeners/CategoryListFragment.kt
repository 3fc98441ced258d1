package listeners

/** The title bar's listener (AMSTitleBar.titleBarListener): told of its right button's clicks. */
interface CategoryListFragment {
    fun onRightButtonClick()
}
