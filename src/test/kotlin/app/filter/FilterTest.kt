package app.filter

import android.widget.CheckBox
import app.braderen.android.ui.activities.HomeActivity
import app.databinding.FragmentFilterBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterTest : ContentScreens() {

    private fun posts(home: HomeActivity, count: Int) = waitFor {
        screen<PostBlogListFragment>(home).binding.postView.listAdapter?.takeIf { it.itemCount == count }
    }.snapshot().items.map { it.title }

    private fun filter(home: HomeActivity): FragmentFilterBinding = screen<FilterFragment>(home).binding as FragmentFilterBinding

    /** Opens a picker from the filter screen, ticks [name] and leaves through the title bar's Back. */
    private fun pick(home: HomeActivity, row: android.view.View, name: String) {
        click(row)
        val picker = waitFor { home.supportFragmentManager.fragments.firstOrNull { it is CategoryFilterFragment || it is TagFilterFragment } }
        val root = picker.requireView()
        click(views(root).filterIsInstance<CheckBox>().first { it.text == name })
        click(titleBar(home).leftButton)
    }

    @Test
    fun aTickedCategoryListsOnlyItsPostsAndClearBringsAllBack() {
        val home = startHome()
        posts(home, 22)
        click(screen<PostBlogListFragment>(home).binding.postView.filterButton)
        assertEquals(listOf("Category", "Tags"), listOf(filter(home).txtCat.text.toString(), filter(home).txtTags.text.toString()))

        pick(home, filter(home).layoutCategories, "News")
        assertEquals("Category (1)", filter(home).txtCat.text.toString())
        click(filter(home).btnApply)
        assertEquals(listOf("Cargo bikes in town", "Event calendar update", "Winter training indoors", "Club night recap",
            "Welcome to the club"), posts(home, 5))

        click(screen<PostBlogListFragment>(home).binding.postView.filterButton)
        assertEquals("Category (1)", filter(home).txtCat.text.toString())
        pick(home, filter(home).layoutTags, "Racing")
        assertEquals("Tags(1)", filter(home).txtTags.text.toString())
        click(filter(home).titleBarFilter.rightButton)
        assertEquals(listOf("Category", "Tags"), listOf(filter(home).txtCat.text.toString(), filter(home).txtTags.text.toString()))
        click(filter(home).btnApply)
        posts(home, 22)
    }
}
