package app.braderen.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bottombar.BottomBarListener
import app.bottombar.BottomBarView
import app.bottombar.BottomMenuPanel
import app.braderen.android.R
import app.braderen.android.base.BaseActivity
import app.braderen.android.network.response.settingsResponse.BottomMenuItem
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.filter.CategoryListFragment
import app.filter.CustomWebFragment
import app.filter.SettingsFragment
import app.filter.PageDetailFragment
import app.filter.PagesListFragment
import app.filter.PostBlogListFragment
import app.filter.SideMenuFragment
import app.internal.PreferenceUtils
import app.ui.listeners.InsetsTaskCallback
import data.SettingsRepository
import kotlin.jvm.internal.Ref
import model.BottomBarConfig
import model.BottomMenuEntry
import model.ColorSet
import model.LabelConfig
import theme.ThemeManager

/**
 * The home screen: the screen of the selected bottom menu entry (each brings its own title bar),
 * and the bottom bar with its More sheet. Screens opened from a screen go
 * over it with back navigation; back on a tab returns to the first tab, and on the first tab leaves.
 */
class HomeActivity : BaseActivity(), BottomBarListener {
    lateinit var bottomBar: BottomBarView

    /** The bottom menu's entries with status 1, in item_position order. */
    var menuItems: List<BottomMenuItem> = emptyList()
    /**
     * The tab shown now. handleBackPress compares it with INITIAL_POSITION to choose between going
     * to the first tab and leaving the app.
     */
    var selectedPosition = INITIAL_POSITION
    val viewFragment = TabScreens()
    private var settings: SettingsResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Settings are read first, so the theme and the saved language are in place before
        // setContentView inflates the layout.
        settings = SettingsRepository.getInstance().getSettings(this)
        ThemeManager.applySettings(settings)
        applyLanguage(PreferenceUtils.getValue(this, "langLocal"))
        setContentView(R.layout.activity_home)
        // The root view takes the window insets, so the content and the bottom bar are not drawn
        // under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.home_root), InsetsTaskCallback(0, Ref.IntRef()))

        // The bar's indexes are positions in this filtered, sorted list. An entry whose status is
        // not 1 never gets an index.
        menuItems = settings?.appearance?.bottom_menu?.bottom_menu_items.orEmpty()
            .filter { it.status == 1 }.sortedBy { it.item_position }
        val bar = BottomMenuPanel(this)
        bottomBar = bar
        findViewById<FrameLayout>(R.id.bottom_bar_container).addView(bar)
        bar.setBottomBarEvent(this)
        bar.setBottomBackgroundColor(ThemeManager.getBottomMenuBackground())
        bar.setBottomMenuConfig(barConfig(entries()))
        // The More sheet is styled the same way as the bar but is given no entries.
        bar.setMoreBottomMenuConfig(barConfig(emptyList()))
        // With one entry or none there is nothing to switch between, so the bar is hidden.
        bar.setBottomBarVisibility(if (menuItems.size > 1) View.VISIBLE else View.GONE)

        // When the container is empty, a blank Fragment is passed. handleBackPress only looks at
        // the back stack and the selected tab.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(supportFragmentManager.findFragmentById(R.id.home_container) ?: Fragment())
        }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // container's screen itself.
        if (savedInstanceState == null) {
            bottomBar.setBottomBarSelection(INITIAL_POSITION)
            viewFragment.show(INITIAL_POSITION)
        }
    }

    fun hasSideMenu(): Boolean = settings?.appearance?.side_menu?.custom_cms_items.orEmpty().any { it.status == 1 }

    fun selectPosition(position: Int) {
        selectedPosition = position
    }

    /** The index in the bottom bar of the entry opening the same screen as [item], or -1. */
    fun findMatchingItemIndex(item: BottomMenuItem): Int = menuItems.indexOfFirst {
        // All three fields must be equal, and a null matches a null. For example, two "settings"
        // entries with no id and no url match.
        it.item_type == item.item_type && it.individual_selected_item_id == item.individual_selected_item_id &&
            it.web_view_url == item.web_view_url
    }

    /**
     * The screen an entry opens, by its item_type; null for a type with no screen. Each screen gets
     * "fromBottom" (opened as a bottom tab) and "postTitle" (the entry's name).
     */
    fun createFragmentForItem(fromBottom: Boolean, item: BottomMenuItem): Fragment? {
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", fromBottom)
        bundle.putString("postTitle", item.item_name)
        // A type not listed here returns null before the bundle is attached.
        val fragment: Fragment = when (item.item_type) {
            "web_view" -> CustomWebFragment().also { bundle.putString("url", item.web_view_url) }
            "settings" -> SettingsFragment()
            "posts" -> PostBlogListFragment()
            "pages" -> PagesListFragment()
            "categories" -> CategoryListFragment()
            "post" -> PageDetailFragment().also {
                // "fromPost" tells PageDetailFragment that the id is a post's, not a page's.
                bundle.putString("postId", item.individual_selected_item_id)
                bundle.putBoolean("fromPost", true)
            }
            "page" -> PageDetailFragment().also { bundle.putString("pageId", item.individual_selected_item_id) }
            "category" -> PostBlogListFragment().also {
                // The screen takes a list of category ids, so the single id is wrapped. A null id
                // becomes "".
                bundle.putStringArrayList("categoryId", arrayListOf(item.individual_selected_item_id.orEmpty()))
            }
            else -> return null
        }
        fragment.arguments = bundle
        return fragment
    }

    /** Opens [fragment] over the current screen; back returns to it. */
    fun openScreen(fragment: Fragment) {
        // The screen is added to the back stack, so back pops it and shows the screen below again.
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).addToBackStack(null).commit()
    }

    /** Returns from [fragment] to the screen before it. */
    fun goBackTo(fragment: Fragment) = handleBackPress(fragment)

    /** Back: the screen before, else the first tab, else out of the app. */
    fun handleBackPress(fragment: Fragment) {
        // Screens opened over a tab are closed first. Only with none left does back change the tab
        // or leave.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (selectedPosition != INITIAL_POSITION) {
            // This goes through onMenuItemSelected so the bar highlight and selectedPosition
            // change together with the screen.
            onMenuItemSelected(entries()[INITIAL_POSITION], INITIAL_POSITION)
        } else {
            // Back on the first tab with nothing stacked closes every activity of the task.
            finishAffinity()
        }
    }

    override fun onMenuItemSelected(menuItem: BottomMenuEntry, index: Int) {
        bottomBar.setBottomBarSelection(index)
        selectPosition(index)
        viewFragment.show(index)
    }

    override fun onMoreItemClick(itemName: String) {
        // A second tap while the sheet is already added would show it twice, so it is skipped.
        if (!bottomBar.moreFragment.isAdded) bottomBar.moreFragment.show(supportFragmentManager, itemName)
    }

    /**
     * Long clicks on the bar do nothing here.
     */
    override fun onBottomBarLongClick(bottomBar: View) {}

    /**
     * Clicks on the bar itself do nothing. Entry taps arrive through onMenuItemSelected.
     */
    override fun onBottomBarClick(bottomBar: View) {}

    /**
     * Each entry's index is its position in menuItems. Indexes from the bar therefore index
     * menuItems directly.
     */
    private fun entries() = menuItems.mapIndexed { i, item ->
        BottomMenuEntry(i, item.item_name.orEmpty(), SideMenuFragment.iconWithPrefix(item))
    }

    /** The bar's (and the More sheet's) look from the settings' bottom menu style, through ThemeManager. */
    private fun barConfig(items: List<BottomMenuEntry>): BottomBarConfig {
        val background = ThemeManager.getBottomMenuBackground()
        // "-1" means no border colour is set, and fully transparent "#00000000" is used instead.
        val border = ThemeManager.getBottomMenuBorderColor().takeIf { it != "-1" } ?: "#00000000"
        val style = settings?.appearance?.bottom_menu?.bottom_menu_style
        // When present, the selected icon colour object from the style wins over ThemeManager's
        // flat selected icon colour.
        val selectedIcon = style?.bottom_menu_selected_icon_colour_object?.app_data
        return BottomBarConfig(
            items = items,
            moreViewBackgroundColor = background,
            backgroundColor = background,
            borderColor = ThemeManager.createSolidBrush(border, ThemeManager.getBottomMenuBorderAlpha().toString()),
            iconCardBackground = ThemeManager.createSolidBrush(ThemeManager.getBottomMenuIconColor(), "1"),
            borderWidth = stop(ThemeManager.createSolidBrush(border, ThemeManager.getBottomMenuBorderAlpha().toString())),
            iconColor = stop(ThemeManager.createSolidBrush(ThemeManager.getBottomMenuTextColor(), "1")),
            labelColor = stop(background),
            selectedBackground = stop(background),
            selectedBorder = stop(ThemeManager.createSolidBrush(ThemeManager.getBottomMenuSelectedTextColor(), "1")),
            selectedText = stop(ThemeManager.createSolidBrush(ThemeManager.getBottomMenuSelectedTextColor(), "1")),
            selectedIconColor = if (selectedIcon != null) ThemeManager.createBrush(selectedIcon)
            else ThemeManager.createSolidBrush(ThemeManager.getBottomMenuSelectedIconColor(), "1"),
            columnCount = style?.bottom_menu_more_columns,
            showGridView = style?.bottom_menu_more_view != "list"
        )
    }

    /**
     * Only the first colour stop is used. A ColorSet with null or empty stops throws here.
     */
    private fun stop(colors: ColorSet): LabelConfig = colors.stops!![0]

    /** The tab screens: [show] puts the screen of the entry at an index in the container, closing any screen over it. */
    inner class TabScreens {
        fun show(index: Int) {
            // Every screen opened over the current tab is closed, so a new tab starts with an
            // empty back stack.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // If the index is out of range or the entry's type has no screen, the fragment is
            // null. The container is then emptied instead.
            val fragment = menuItems.getOrNull(index)?.let { createFragmentForItem(true, it) }
            val current = supportFragmentManager.findFragmentById(R.id.home_container)
            val transaction = supportFragmentManager.beginTransaction()
            if (fragment != null) transaction.replace(R.id.home_container, fragment)
            else if (current != null) transaction.remove(current)
            transaction.commit()
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
