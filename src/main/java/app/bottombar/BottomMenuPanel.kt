/*
 * The panel is a horizontal LinearLayout that rebuilds all of its tab views whenever the config or
 * the selection changes. setBottomMenuConfig splits the entries into bar tabs and an overflow
 * list. setBottomBarSelection stores one index counted over the whole menu. Taps on the bar and
 * taps in the More sheet both reach the BottomBarListener with that same whole-menu index. The
 * sheet is wired at construction to read its entries and look from this panel and to report clicks
 * back to it.
 */
package app.bottombar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.theme.ThemeUtils
import model.BottomBarConfig
import model.BottomMenuEntry
import model.ColorSet
import model.LabelConfig

/**
 * The bottom bar: a tab per entry while they fit ([MAX_TABS]), otherwise the first ones and a "More"
 * tab opening [moreFragment] with the rest ([menuItems], looking as [menuConfig] says). The selected
 * tab shows the selected colours; an entry behind "More" marks "More" and is marked in the sheet.
 */
class BottomMenuPanel(context: Context) : LinearLayout(context), BottomBarView, MoreDataSource, MoreItemClickListener {
    /**
     * The entries beyond the bar tabs, in menu order. The sheet rows read them by position.
     */
    var menuItems: List<BottomMenuEntry>? = null
    var menuConfig: BottomBarConfig? = null
    override val moreFragment = MoreBottomSheetFragment()
    private var config = BottomBarConfig()
    private var listener: BottomBarListener? = null
    /**
     * Counted over the whole menu, not just the bar tabs.
     */
    private var selected = 0
    private var tabCount = 0

    override val moreList: List<BottomMenuEntry> get() = menuItems ?: emptyList()
    override val moreBottomBar: BottomBarConfig get() = menuConfig ?: config

    init {
        orientation = HORIZONTAL
        moreFragment.moreDataSource = this
        moreFragment.itemClickListener = this
    }

    override fun setBottomMenuConfig(config: BottomBarConfig) {
        this.config = config
        val items = config.items
        // With more than MAX_TABS entries, one slot is kept for More. For example, 7 entries give
        // 4 tabs and 3 sheet entries. With exactly 5 entries there are 5 tabs and an empty
        // overflow list, so no More tab is drawn.
        tabCount = if (items.size > MAX_TABS) MAX_TABS - 1 else items.size
        menuItems = items.drop(tabCount)
        showTabs()
    }

    override fun setMoreBottomMenuConfig(config: BottomBarConfig) {
        menuConfig = config
    }

    override fun setBottomBackgroundColor(colors: ColorSet) {
        background = ThemeUtils.drawableOf(colors)
    }

    override fun setBottomBarEvent(listener: BottomBarListener) {
        this.listener = listener
    }

    override fun setBottomBarVisibility(visibility: Int) {
        this.visibility = visibility
    }

    /** Marks the entry at [menuId], its index in the whole menu. */
    override fun setBottomBarSelection(menuId: Int) {
        selected = menuId
        // Sheet positions count from the first overflow entry. With 4 tabs, menu index 6 is sheet
        // index 2, and a bar tab gives -1, so nothing in the sheet is marked.
        moreFragment.selectedIndex = if (menuId >= tabCount) menuId - tabCount else -1
        showTabs()
    }

    override fun hideMoreBottomMenu() {
        if (moreFragment.isAdded) moreFragment.dismiss()
    }

    /** A tap in the More sheet: the sheet closes and the entry opens like a tab. */
    override fun onItemClick(item: BottomMenuEntry, position: Int) {
        hideMoreBottomMenu()
        // Adding tabCount back gives the whole-menu index, the inverse of setBottomBarSelection.
        // For example, sheet position 1 with 4 tabs reports 5.
        listener?.onMenuItemSelected(item, tabCount + position)
    }

    private fun showTabs() {
        // All tabs are removed and re-added, so colours and click handlers always match the
        // current config and selection.
        removeAllViews()
        for (i in 0 until tabCount) {
            val entry = config.items[i]
            addTab(entry.title, entry.icon, i == selected) { listener?.onMenuItemSelected(entry, i) }
        }
        // More is drawn selected whenever the selection points past the bar tabs. Its click goes
        // to onMoreItemClick rather than onMenuItemSelected.
        if (!menuItems.isNullOrEmpty()) addTab(MORE, null, selected >= tabCount) { listener?.onMoreItemClick(MORE) }
    }

    private fun addTab(title: String, icon: String?, isSelected: Boolean, onClick: () -> Unit) {
        val tab = LinearLayout(context)
        tab.orientation = VERTICAL
        tab.gravity = Gravity.CENTER
        tab.setPadding(0, 12, 0, 12)
        // When the config colour is null, color() returns null and the view keeps its default
        // background.
        color(if (isSelected) config.selectedBackground else config.labelColor)?.let { tab.setBackgroundColor(it) }
        val iconView = ImageView(context)
        iconView.contentDescription = icon ?: title
        // Only a selected tab uses selectedIconColor as its drawable. Otherwise a plain shape is
        // filled with iconColor, or with a fixed grey when that is unset.
        val iconColor = if (isSelected) config.selectedIconColor else null
        iconView.setImageDrawable(
            if (iconColor != null) ThemeUtils.drawableOf(iconColor)
            else GradientDrawable().apply { setColor(color(config.iconColor) ?: 0xFF555555.toInt()) }
        )
        // These sizes and the 12 padding are raw pixels, not dp.
        tab.addView(iconView, LayoutParams(48, 48))
        val label = TextView(context)
        label.text = title
        label.gravity = Gravity.CENTER
        color(if (isSelected) config.selectedText else config.iconColor)?.let { label.setTextColor(it) }
        tab.addView(label)
        tab.isSelected = isSelected
        tab.setOnClickListener { onClick() }
        // Returning true consumes the long press, so it does not also fire the click.
        tab.setOnLongClickListener { listener?.onBottomBarLongClick(this); true }
        // Zero width with weight 1 shares the bar width equally among all tabs, More included.
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun color(stop: LabelConfig?): Int? = stop?.let { ThemeUtils.stopToArgb(it) }

    companion object {
        const val MAX_TABS = 5
        const val MORE = "More"
    }
}
