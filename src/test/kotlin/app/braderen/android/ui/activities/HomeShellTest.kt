/*
 * Drives HomeActivity's bottom bar, More sheet, side menu, theme colours and back handling from
 * the settings that the CmsServer serves. Views are found by their visible text and clicked. The
 * main looper runs after each click so that the resulting state can be asserted.
 */
package app.braderen.android.ui.activities

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.braderen.android.R
import app.bottombar.MoreBottomSheetFragment
import app.filter.SideMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.filter.ContentScreens

@RunWith(RobolectricTestRunner::class)
class HomeShellTest : ContentScreens() {
    /**
     * Collects visible TextViews depth-first. A hidden view hides its whole subtree, so entries
     * that are not shown are never matched.
     */
    private fun textViews(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(root: View, text: String) = textViews(root).first { it.text.toString() == text }

    /**
     * A tab is the parent of its label, so selection state and clicks go to the whole tab rather
     * than to the text.
     */
    private fun tab(home: HomeActivity, title: String) = text(home.findViewById(R.id.bottom_bar_container), title).parent as View

    private fun sideMenu(home: HomeActivity): View {
        // The left button opens the side menu in home_container; the cast fails if another
        // fragment is shown there.
        click(titleBar(home).leftButton)
        return (home.supportFragmentManager.findFragmentById(R.id.home_container) as SideMenuFragment).requireView()
    }

    /** The More sheet's entries (their text) with their click actions, once it has composed. */
    private fun sheetEntries(home: HomeActivity): Map<String, SemanticsNode> = waitFor {
        // waitFor repeats this block until it returns non-null. A missing sheet, a view not yet
        // composed or no clickable entries all give null.
        val sheet = home.supportFragmentManager.findFragmentByTag("More") as MoreBottomSheetFragment?
        sheet?.composeView?.let { composed(it) }?.filter { SemanticsActions.OnClick in it.config }
            ?.associateBy { text(it) }?.takeIf { it.isNotEmpty() }
    }

    @Test
    fun bottomBarShowsTheEntriesThatFitAndTheMoreSheetTheRest() {
        val home = startHome()
        val bar = home.findViewById<ViewGroup>(R.id.bottom_bar_container)
        assertEquals(listOf("Home", "Pages", "Categories", "Website", "More"), textViews(bar).map { it.text.toString() })
        assertTrue(tab(home, "Home").isSelected)

        click(tab(home, "Pages"))
        // selectedPosition counts from 0, so Pages, the second tab, is 1.
        assertEquals(1, home.selectedPosition)
        assertTrue(tab(home, "Pages").isSelected)
        assertFalse(tab(home, "Home").isSelected)

        click(tab(home, "More"))
        val entries = sheetEntries(home)
        assertEquals(setOf("About", "Settings"), entries.keys)
        // Invokes the Compose click action directly, then idles the looper so the sheet's handling
        // runs.
        entries.getValue("Settings").config[SemanticsActions.OnClick].action!!()
        idle()
        // The sheet's entries continue the numbering after the four bar tabs, so About is 4 and
        // Settings is 5. The More tab stays selected for them.
        assertEquals(5, home.selectedPosition)
        assertTrue(tab(home, "More").isSelected)
        // Picking an entry dismisses the sheet, so no fragment with its tag remains.
        assertNull(home.supportFragmentManager.findFragmentByTag("More"))
    }

    @Test
    fun sideMenuShowsTheSettingsAndOpensTabsAndCustomerActions() {
        val home = startHome()
        var menu = sideMenu(home)
        val shown = textViews(menu).map { it.text.toString() }
        assertEquals("Braderen", shown[1])
        assertTrue(shown.containsAll(listOf("Latest posts", "Rides", "Settings", "Email us", "Call us", "Share app", "Login")))
        assertFalse("Hidden entry" in shown)

        click(text(menu, "Categories"))
        assertEquals(2, home.selectedPosition)
        assertTrue(tab(home, "Categories").isSelected)
        // Choosing a tab from the side menu leaves no back-stack entry. Opening the menu itself
        // adds one, as the back test shows.
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)

        menu = sideMenu(home)
        val app = shadowOf(home.application)
        // nextStartedActivity returns and removes the oldest started intent, so each click is
        // checked right after it.
        click(text(menu, "Email us"))
        assertEquals("mailto:hello@braderen.example", app.nextStartedActivity.data.toString())
        click(text(menu, "Call us"))
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+4512345678", it.data.toString()) }
        click(text(menu, "Share app"))
        assertEquals("Share URL", app.nextStartedActivity.getStringExtra(Intent.EXTRA_TITLE))
        click(text(menu, "Login"))
        app.nextStartedActivity.let {
            assertEquals("app.braderen.android.ui.activities.AuthActivity", it.component!!.className)
            // The default of true makes the assertion fail if the extra is missing.
            assertFalse(it.getBooleanExtra("FromStartUp", true))
        }
    }

    @Test
    fun themeColoursReachTitleBarBottomBarAndMoreSheet() {
        // Sets a two-colour header gradient in the server's settings before home starts, so the
        // title bar is built with it.
        setting("appearance.base_style.header_primary_color_object.app_data",
            """{"colors":[{"hex":"#102030","alpha":1},{"hex":"#405060","alpha":1}],"locations":["0","100"],"angle":0,"type":"linear"}""")
        setting("appearance.bottom_menu.bottom_menu_style.bottom_menu_bg_colour_object.app_data.colors",
            """[{"hex":"#FFF3E0","alpha":1}]""")
        val home = startHome()
        val title = titleBar(home).background as GradientDrawable
        // The gradient keeps the settings' colour order as opaque ARGB: #102030 with alpha 1
        // becomes 0xFF102030.
        assertEquals(listOf(0xFF102030.toInt(), 0xFF405060.toInt()), title.colors!!.toList())
        assertEquals(0xFF1E1E1E.toInt(), titleBar(home).heading.currentTextColor)

        val barBackground = (home.bottomBar as View).background as GradientDrawable
        assertEquals(0xFFFFF3E0.toInt(), barBackground.color!!.defaultColor)
        val homeIcon = (tab(home, "Home") as ViewGroup).getChildAt(0) as android.widget.ImageView
        val selectedIcon = homeIcon.drawable as GradientDrawable
        assertEquals(GradientDrawable.RADIAL_GRADIENT, selectedIcon.gradientType)
        assertEquals(listOf(0xFFE53935.toInt(), 0xFF7B1FA2.toInt()), selectedIcon.colors!!.toList())
        assertEquals(0xFFE53935.toInt(), text(home.findViewById(R.id.bottom_bar_container), "Home").currentTextColor)

        click(tab(home, "More"))
        sheetEntries(home)
        val sheet = home.supportFragmentManager.findFragmentByTag("More") as MoreBottomSheetFragment
        assertEquals(0xFFFFF3E0.toInt(), (sheet.languageRoot!!.background as ColorDrawable).color)
    }

    @Test
    fun backReturnsToTheScreenBeforeThenTheFirstTabThenLeaves() {
        val home = startHome()
        click(text(sideMenu(home), "Close"))
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
        sideMenu(home)
        // Opened again, the menu is one back-stack entry, which the back press then pops.
        assertEquals(1, home.supportFragmentManager.backStackEntryCount)
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)

        click(tab(home, "Categories"))
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back from another tab first returns to the first tab, position 0, instead of finishing.
        assertEquals(0, home.selectedPosition)
        assertTrue(tab(home, "Home").isSelected)
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        // A back press on the first tab with an empty back stack finishes home.
        assertTrue(home.isFinishing)
    }
}
