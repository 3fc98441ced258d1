/*
 * Tests the post list's filter screen against the CmsServer. Picking a category narrows the list
 * and clearing brings back all posts. When the posts are not loaded, the category and tag pickers
 * fetch their own lists. Pickers are opened from rows on the filter screen, ticked, and left
 * through the title bar's Back.
 */
package app.filter

import android.view.View
import android.widget.CheckBox
import app.braderen.android.R
import app.braderen.android.ui.activities.HomeActivity
import app.databinding.FragmentFilterBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterTest : ContentScreens() {

    /**
     * Waits until the list adapter holds exactly count posts, then returns their titles from the
     * adapter's snapshot.
     */
    private fun posts(home: HomeActivity, count: Int) = waitFor {
        screen<PostBlogListFragment>(home).binding.postView.listAdapter?.takeIf { it.itemCount == count }
    }.snapshot().items.map { it.title }

    private fun filter(home: HomeActivity): FragmentFilterBinding = screen<FilterFragment>(home).binding as FragmentFilterBinding

    /** Opens a picker from the filter screen and waits for its rows. */
    private fun rows(home: HomeActivity, row: View): List<CheckBox> {
        click(row)
        // Either picker may open; the first one found among the fragments is used.
        val picker = waitFor { home.supportFragmentManager.fragments.firstOrNull { it is CategoryFilterFragment || it is TagFilterFragment } }
        return waitFor { views(picker.requireView()).filterIsInstance<CheckBox>().takeIf { it.isNotEmpty() } }
    }

    /** Opens a picker from the filter screen, ticks [name] and leaves through the title bar's Back. */
    private fun pick(home: HomeActivity, row: View, name: String) {
        click(rows(home, row).first { it.text == name })
        click(titleBar(home).leftButton)
    }

    @Test
    fun aTickedCategoryListsOnlyItsPostsAndClearBringsAllBack() {
        val home = startHome()
        // 22 is the full list before any filter.
        posts(home, 22)
        click(screen<PostBlogListFragment>(home).binding.postView.filterButton)
        assertEquals(listOf("Category", "Tags"), listOf(filter(home).txtCat.text.toString(), filter(home).txtTags.text.toString()))

        pick(home, filter(home).layoutCategories, "News")
        // The category label counts the ticked entries.
        assertEquals("Category (1)", filter(home).txtCat.text.toString())
        click(filter(home).btnApply)
        // Only the five News posts remain, in the order the list shows them.
        assertEquals(listOf("Cargo bikes in town", "Event calendar update", "Winter training indoors", "Club night recap",
            "Welcome to the club"), posts(home, 5))

        click(screen<PostBlogListFragment>(home).binding.postView.filterButton)
        assertEquals("Category (1)", filter(home).txtCat.text.toString())
        pick(home, filter(home).layoutTags, "Racing")
        // The tags label has no space before the count, unlike the category label.
        assertEquals("Tags(1)", filter(home).txtTags.text.toString())
        // The filter title bar's right button clears every pick, which resets both labels.
        click(filter(home).titleBarFilter.rightButton)
        assertEquals(listOf("Category", "Tags"), listOf(filter(home).txtCat.text.toString(), filter(home).txtTags.text.toString()))
        click(filter(home).btnApply)
        posts(home, 22)
    }

    @Test
    fun withoutThePostsAttributesThePickersFetchTheCategoriesAndTags() {
        val home = startHome()
        posts(home, 22)
        // While offline, switching to Pages and back reloads the home list empty, so no posts and
        // none of their attributes are at hand.
        online(false)
        click(find(home.findViewById(R.id.bottom_bar_container), "Pages").parent as View)
        click(find(home.findViewById(R.id.bottom_bar_container), "Home").parent as View)
        online(true)
        assertEquals(0, screen<PostBlogListFragment>(home).binding.postView.listAdapter!!.itemCount)
        click(screen<PostBlogListFragment>(home).binding.postView.filterButton)
        assertEquals(listOf("News", "Rides", "Gear", "Road", "Gravel", "Reviews", "Tyres"),
            rows(home, filter(home).layoutCategories).map { it.text.toString() })
        click(titleBar(home).leftButton)
        assertEquals(listOf("Beginner", "Racing", "Maintenance", "Travel", "Events"),
            rows(home, filter(home).layoutTags).map { it.text.toString() })
        // The fetched tags are also stored in the preferences under getTags.
        assertTrue(prefs.getString("getTags", "")!!.contains("Maintenance"))
    }
}
