/*
 * Covers the pages tab and the categories tab. The pages tab shows published pages as a tree. The
 * categories tab opens a sub list for a category with children, and the posts of a leaf. Both
 * screens are reached through the bottom bar's tabs and checked through the texts of their rows,
 * with the network switched off and on around pull to refresh.
 */
package app.filter

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.braderen.android.R
import app.braderen.android.network.response.Categories
import app.braderen.android.network.response.GetAllPagesResponseList
import databinding.CategoryListBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesAndCategoriesTest : ContentScreens() {

    /**
     * Finds the tab's label in the bottom bar and returns its parent, which takes the click.
     */
    private fun tab(home: Activity, title: String) = find(home.findViewById(R.id.bottom_bar_container), title).parent as View

    @Test
    fun pagesTabShowsThePublishedPagesAsATreeAndOpensATappedPage() {
        val home = startHome()
        click(tab(home, "Pages"))
        val list = screen<PagesListFragment>(home).binding.custAllPagesView
        waitFor { list.rows.takeIf { it.childCount > 0 } }
        // Children follow their parent, so the tree reads depth first.
        assertEquals(listOf("About us", "Our team", "History", "Contact", "Services", "Repairs", "Wheel building"), texts(list.rows))
        val indents = views(list.rows).filterIsInstance<TextView>().map { it.paddingLeft }
        // Turns paddings into levels, taking the first row as level 0 and the second as level 1;
        // for example, paddings 16, 40 and 64 give a step of 24 and levels 0, 1 and 2.
        assertEquals(listOf(0, 1, 1, 0, 0, 1, 2), indents.map { (it - indents[0]) / (indents[1] - indents[0]) })
        val stored = prefs.getString("getPages", "")!!
        // The raw response stored under getPages still contains a draft, while the list above
        // shows none.
        assertTrue(stored.contains("Draft: opening hours"))
        val pages = screen<PagesListFragment>(home)
        val filed = pages.pageItems.size
        // A page with no level is not filed, so pageItems keeps its size.
        pages.collectLevel(GetAllPagesResponseList(id = "pg-x", title = "No level"), 0)
        assertEquals(filed, pages.pageItems.size)

        click(find(list.rows, "Our team"))
        val detail = screen<PageDetailFragment>(home)
        // An opened page shows its title and body rows.
        assertEquals(listOf("Our team", "Five riders, two mechanics and a coffee machine."), texts(detail.binding.custPagesView.rows))
    }

    @Test
    fun withoutANetworkThePagesListShowsItsNoInternetStateAndPullingDownOnlineLoadsIt() {
        val home = startHome()
        online(false)
        click(tab(home, "Pages"))
        val list = screen<PagesListFragment>(home).binding
        // Offline, the list shows its no-internet text and the progress bar stays hidden.
        assertTrue(texts(list.custAllPagesView).contains("No internet connection"))
        assertEquals(View.GONE, list.progressBar.visibility)

        online(true)
        pull(list.custAllPagesView.swipeRefreshLayout!!)
        // Once online, pulling down loads all seven pages.
        waitFor { list.custAllPagesView.rows.takeIf { it.childCount == 7 } }
    }

    @Test
    fun categoriesTabOpensTheSubListOfACategoryAndThePostsOfALeaf() {
        val home = startHome()
        click(tab(home, "Categories"))
        var list = screen<CategoryListFragment>(home).binding.root
        // The title bar's texts come first, then the root categories; a single text means the list
        // has not loaded yet.
        assertEquals(listOf("Menu", "Categories", "Gear", "News", "Rides"), waitFor { texts(list).takeIf { it.size > 1 } })
        val categories = screen<CategoryListFragment>(home)
        val indexed = categories.allItems.size
        // A category above the top level is not indexed, so allItems keeps its size.
        categories.indexCategories(Categories(id = "c-x", name = "Above the top", level = -1), 0)
        assertEquals(indexed, categories.allItems.size)

        // Rides has sub categories, so tapping its row opens a sub list with a back button.
        click(find(list, "Rides").parent as View)
        list = waitFor { screen<CategoryListFragment>(home).view?.takeIf { texts(it).contains("Road") } }
        assertEquals(listOf("Back", "Rides", "Road", "Gravel"), texts(list))

        // Road is a leaf, so tapping it opens the posts of that category, newest first.
        click(find(list, "Road").parent as View)
        val posts = screen<PostBlogListFragment>(home).binding.postView
        val adapter = waitFor { posts.listAdapter?.takeIf { it.itemCount == 4 } }
        assertEquals(listOf("Season finale ride", "Climbing without pain", "Road racing basics", "Ten tips for your first ride"),
            adapter.snapshot().items.map { it.title })
    }

    @Test
    fun pullingTheCategoriesDownShowsNoInternetOfflineAndReloadsThemOnline() {
        val home = startHome()
        click(tab(home, "Categories"))
        // The binding is cast to reach the view that holds the swipe layout.
        val list = (screen<CategoryListFragment>(home).binding as CategoryListBinding).custAllPagesView
        waitFor { texts(list).takeIf { "Rides" in it } }
        online(false)
        pull(list.swipeRefreshLayout!!)
        assertTrue("No internet connection" in texts(list))
        online(true)
        pull(list.swipeRefreshLayout!!)
        waitFor { texts(list).takeIf { it == listOf("Menu", "Categories", "Gear", "News", "Rides") } }
    }
}
