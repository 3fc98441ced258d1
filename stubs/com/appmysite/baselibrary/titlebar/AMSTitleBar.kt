/*
 * Stand-in for the vendor UI library's title bar (not served): a plain row with the left button (Back
 * until the screen sets another), the heading and the right button, coloured from the theme (ThemeUtils'
 * header colours); the buttons call the listener set on it (the left one through BackClickListener and
 * LanguageClickListener).
 */
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.category.CategoryListFragment
import app.filter.BackClickListener
import app.filter.LanguageClickListener
import app.filter.ToolbarClickListener
import app.ui.theme.ThemeUtils

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButton { MENU, NONE, BACK }

    enum class RightButton { CLEAR, SEARCH, NONE }

    val leftButton = TextView(context)
    val heading = TextView(context)
    val rightButton = TextView(context)

    @JvmField
    var titleBarListener: CategoryListFragment? = null
    var rightButtonType = RightButton.NONE
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        heading.textSize = 18f
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton)
        setLeftButton(LeftButton.BACK)
        setRightButton(RightButton.NONE)
        ThemeUtils.getPrimaryModel()?.let { background = ThemeUtils.drawableOf(it) }
        ThemeUtils.bodyModel?.let { colors ->
            val text = ThemeUtils.firstStopColor(colors)
            for (view in listOf(leftButton, heading, rightButton)) view.setTextColor(text)
        }
        leftButton.setPadding(24, 0, 24, 0)
        rightButton.setPadding(24, 0, 24, 0)
        rightButton.setOnClickListener(ToolbarClickListener(1, this))
    }

    fun setTitleBarListener(listener: CategoryListFragment) {
        titleBarListener = listener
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
        leftButton.setOnClickListener(if (button == LeftButton.MENU) LanguageClickListener(1, this) else BackClickListener(1, this))
    }

    fun setRightButton(button: RightButton) {
        rightButtonType = button
        rightButton.text = when (button) {
            RightButton.CLEAR -> "Clear"
            RightButton.SEARCH -> "Search"
            RightButton.NONE -> ""
        }
        rightButton.visibility = if (button == RightButton.NONE) GONE else VISIBLE
    }

    companion object {
        const val CLASS_INIT = 0
    }
}
