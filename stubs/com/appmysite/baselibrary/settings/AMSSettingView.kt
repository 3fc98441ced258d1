/*
 * Stand-in for the vendor UI library's settings view (not served): a title bar over a column of rows
 * (notifications switch, merged app name, multi-site, customer support, language with its name, terms,
 * help and an optional row), each row calling the listener set on it.
 */
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.category.CategoryListFragment
import app.settings.SettingsListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var listener: SettingsListener? = null
    val titleBar = AMSTitleBar(context)
    val notificationSwitch = Switch(context).apply { text = "Notifications"; isClickable = false }
    val mergeAppNameView = row("") {}.apply { visibility = GONE }
    private val multisiteView = row("Site") { it.openAboutScreen() }
    var customerSupportView: View? = row("Customer support") { it.openProfileScreen() }
    private val languageName = TextView(context)
    var languageView: View? = row("Language") { it.openDefaultScreen() }
    var termsView: View? = row("Terms & Conditions") { it.openTermsPage() }
    var helpAndSupportView: View? = row("Help & support") {}
    var optionalRowView: View? = row("Rate app") { it.onRateAppClicked() }

    init {
        orientation = VERTICAL
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(object : CategoryListFragment {
            override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) { listener?.onTitleBarButtonClicked(leftBtn) }
            override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {}
            override fun onTitleBarSearch(filterText: String) {}
            override fun onTitleBarMenuClick() {}
        })
        (languageView as LinearLayout).addView(languageName)
        notificationSwitch.setPadding(32, 24, 32, 24)
        for (view in listOf(titleBar, notificationSwitch, mergeAppNameView, multisiteView, customerSupportView,
            languageView, termsView, helpAndSupportView, optionalRowView)) addView(view)
    }

    private fun row(text: String, click: (SettingsListener) -> Unit) = LinearLayout(context).apply {
        addView(TextView(context).apply { this.text = text }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        setPadding(32, 24, 32, 24)
        setOnClickListener { listener?.let(click) }
    }

    fun setSettingListener(listener: SettingsListener) {
        this.listener = listener
    }

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    fun setNotificationSwitch(enabled: Boolean) {
        notificationSwitch.isChecked = enabled
    }

    fun setMergeAppName(name: String) {
        (mergeAppNameView.getChildAt(0) as TextView).text = name
        mergeAppNameView.visibility = VISIBLE
    }

    fun setMultisiteVisible(visible: Boolean) {
        multisiteView.visibility = if (visible) VISIBLE else GONE
    }

    fun setLanguageName(name: String) {
        languageName.text = name
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
