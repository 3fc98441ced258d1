/*
 * Stand-in for the vendor UI library's side menu (not served): a plain scrolling column with the header title,
 * the rows (app/sidemenu's SideMenuAdapter in a RecyclerView), the customer rows (email, phone,
 * share), the login and settings rows and the version, each calling the listener set on it.
 */
package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sidemenu.ItemSelectHandler
import app.sidemenu.SideMenuAdapter
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuView
import app.sidemenu.model.SideMenuItem

class AMSSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs), SideMenuView {

    @JvmField
    var sideMenuListener: SideMenuListener? = null

    private val titleView = TextView(context).apply { textSize = 20f }
    private val closeView = row("Close") { it.onCloseClicked() }
    private val items = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val emailView = row("") { it.onPrimaryActionClick() }
    private val phoneView = row("") { it.onSecondaryActionClick() }
    private val shareView = row("") { it.onTertiaryActionClick() }
    private val loginView = row("Login") { it.onProfileClicked() }
    private val settingsView = row("Settings") { it.onOpenClicked() }
    private val versionView = TextView(context)
    private var version = ""
    private var versionText = ""

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(32, 32, 32, 32)
        for (view in listOf(closeView, titleView, items, emailView, phoneView, shareView, loginView, settingsView, versionView)) {
            column.addView(view)
        }
        addView(column)
        for (view in listOf(emailView, phoneView, shareView)) view.visibility = GONE
    }

    private fun row(text: String, click: (SideMenuListener) -> Unit) = TextView(context).apply {
        this.text = text
        setPadding(0, 24, 0, 24)
        setOnClickListener { sideMenuListener?.let(click) }
    }

    override fun setAMSSideMenuListener(listener: SideMenuListener) {
        sideMenuListener = listener
    }

    override fun setTitleName(str: String) {
        titleView.text = str
    }

    override fun setVersion(version: String) {
        this.version = version
        versionView.text = "$versionText $version".trim()
    }

    override fun setVersionText(versionText: String) {
        this.versionText = versionText
        versionView.text = "$versionText $version".trim()
    }

    /** No-ops here: a row's arrow and sub-list are SideMenuAdapter's own (ArrowClickListener). */
    fun toggleArrow() {}

    fun expandSubItem() {}

    fun setMenuItems(menuItems: List<SideMenuItem>) {
        items.adapter = SideMenuAdapter(ArrayList(menuItems), context, ItemSelectHandler(this))
    }

    fun setEmailItem(title: String, icon: String, isBlackIcon: Boolean) = show(emailView, title, icon)

    fun setPhoneItem(title: String, icon: String, isBlackIcon: Boolean) = show(phoneView, title, icon)

    fun setShareItem(title: String, icon: String, isBlackIcon: Boolean) = show(shareView, title, icon)

    private fun show(view: TextView, title: String, icon: String) {
        view.text = title
        view.contentDescription = icon
        view.visibility = VISIBLE
    }
}
