/*
 * Stand-in for the vendor UI library's settings view (not served), with only what
 * BackOrSettingsClickListener reads: the listener. A placeholder for the gallery's close button to
 * compile; the settings screen's stand-in (issue 9) replaces it.
 */
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import settings.SettingsListener

class AMSSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var listener: SettingsListener? = null

    companion object {
        @JvmField
        val INIT_FLAG = 0
    }
}
