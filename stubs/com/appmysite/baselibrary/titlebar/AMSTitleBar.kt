/*
 * Stand-in for the vendor UI library's title bar (not served): a plain row with the left button,
 * the heading and the right button.
 */
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.filter.ToolbarClickListener
import listeners.CategoryListFragment

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButton { MENU, NONE, BACK }

    enum class RightButton { CLEAR, SEARCH, NONE }

    val leftButton = TextView(context)
    val heading = TextView(context)
    val rightButton = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        heading.textSize = 18f
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton)
        setLeftButton(LeftButton.NONE)
        setRightButton(RightButton.NONE)
    }

    fun setTitleBarHeading(title: String) {
        heading.text = title
    }

    fun setLeftButton(button: LeftButton) {
        leftButton.text = when (button) {
            LeftButton.MENU -> "Menu"
            LeftButton.BACK -> "Back"
            LeftButton.NONE -> ""
        }
        leftButton.visibility = if (button == LeftButton.NONE) GONE else VISIBLE
    }

    fun setRightButton(button: RightButton) {
        rightButton.text = when (button) {
            RightButton.CLEAR -> "Clear"
            RightButton.SEARCH -> "Search"
            RightButton.NONE -> ""
        }
        rightButton.visibility = if (button == RightButton.NONE) GONE else VISIBLE
    }

    /** Told of the right button's clicks, through ToolbarClickListener. */
    @JvmField var titleBarListener: CategoryListFragment? = null

    init {
        rightButton.setOnClickListener(ToolbarClickListener(1, this))
    }

    companion object {
        const val CLASS_INIT = 0
    }
}
