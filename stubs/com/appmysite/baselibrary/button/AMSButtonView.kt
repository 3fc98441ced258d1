/*
 * Stand-in for the vendor UI library's button (not served): a plain text button with the text it is
 * handed, in white on the dark grey of the app's controls.
 */
package com.appmysite.baselibrary.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class AMSButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setPadding(32, 24, 32, 24)
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }

    fun setButtonText(text: String) {
        this.text = text
    }
}
