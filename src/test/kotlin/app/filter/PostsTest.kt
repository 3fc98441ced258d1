/*
 * Exercises the posts tab on the home screen: the default list of published posts, the sort sheet,
 * the grid style chosen through settings, and the search screen with its recent searches. Each
 * test starts home and waits for the adapter to reach its expected count. It then reads titles
 * through the adapter's snapshot or the texts of the bound rows.
 */
package app.filter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.braderen.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostsTest : ContentScreens() {

    @Test
    fun postsTabListsThePublishedPostsNewestFirstAndOpensATappedPost() {
        val home = startHome()
        val list = screen<PostBlogListFragment>(home).binding.postView
        // The wait returns the adapter once all 22 published posts have arrived.
        val adapter = waitFor { list.listAdapter?.takeIf { it.itemCount == 22 } }
        // With no style set, the list recycler shows rather than the grid.
        assertFalse(list.isGrid)
        assertEquals(View.VISIBLE, list.listRecyclerView!!.visibility)
        val titles = adapter.snapshot().items.map { it.title!! }
        assertEquals("Season finale ride", titles.first())
        assertEquals("Welcome to the club", titles.last())
        // Drafts are left out of the listing.
        assertTrue(titles.none { it.startsWith("Draft") })
        val firstRow = waitFor { list.listRecyclerView!!.getChildAt(0) }
        // A list row shows the title and the publish date.
        assertEquals(listOf("Season finale ride", "20 Mar 2024"), texts(firstRow))

        click(firstRow)
        val detail = screen<PageDetailFragment>(home)
        // The first row is the newest post, ps25.
        assertEquals("ps25", detail.page?.id)
    }

    @Test
    fun sortShowsTheCurrentOrderAndReloadsTheListInTheChosenOne() {
        val home = startHome()
        val posts = screen<PostBlogListFragment>(home)
        waitFor { posts.binding.postView.listAdapter?.takeIf { it.itemCount == 22 } }
        click(posts.binding.postView.sortButton)
        val sort = screen<PostSortFragment>(home).binding
        // The current order is marked by a different typeface on its label.
        assertTrue(sort.txtLatest.typeface != sort.txtOldest.typeface)

        // Choosing oldest reloads the list, so the adapter is looked up again.
        click(sort.layoutOldest)
        val list = screen<PostBlogListFragment>(home).binding.postView
        val oldest = waitFor { list.listAdapter?.takeIf { it.itemCount == 22 } }
        // The first item changes only once the reload lands, so the test waits for the oldest
        // title.
        waitFor { oldest.snapshot().items.firstOrNull()?.title?.takeIf { it == "Welcome to the club" } }
        // After the reload, the list screen holds two collectors.
        assertEquals(2, collectors(screen<PostBlogListFragment>(home)))
    }

    @Test
    fun theGridStyleShowsTwoColumnsAndTheListingDateFollowsTheSettings() {
        // The settings are stored before home starts, so the list reads them when it is built.
        setting("post_settings.posts_view_style", "grid")
        setting("post_settings.show_publish_date_for_listing", "0")
        val list = screen<PostBlogListFragment>(startHome()).binding.postView
        waitFor { list.gridAdapter?.takeIf { it.itemCount == 22 } }
        assertTrue(list.isGrid)
        assertEquals(View.VISIBLE, list.gridRecyclerView!!.visibility)
        // The grid lays the posts out in two columns.
        assertEquals(2, (list.gridRecyclerView!!.layoutManager as GridLayoutManager).spanCount)
        // With the publish date off, a grid cell shows only the title.
        assertEquals(listOf("Season finale ride"), texts(waitFor { list.gridRecyclerView!!.getChildAt(0) }))
    }

    @Test
    fun searchListsTheMatchingPostsAndKeepsTheRecentSearches() {
        val home = startHome()
        click(screen<PostBlogListFragment>(home).binding.titleBarPosts.rightButton)
        val search = screen<SearchFragment>(home)
        // Searching with an empty field keeps the search screen shown.
        click(search.binding.searchButton)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.home_container) is SearchFragment)

        search.binding.searchField.setText("ride")
        click(search.binding.searchButton)
        val results = screen<PostBlogListFragment>(home).binding
        // Two published posts match the query.
        val adapter = waitFor { results.postView.listAdapter?.takeIf { it.itemCount == 2 } }
        assertEquals(listOf("Season finale ride", "Ten tips for your first ride"), adapter.snapshot().items.map { it.title })
        // The results screen hides the search button.
        assertEquals(View.GONE, results.titleBarPosts.rightButton.visibility)

        // Back returns to the search screen, which now lists the query as a recent search.
        home.onBackPressedDispatcher.onBackPressed()
        val recent = screen<SearchFragment>(home).binding.recentList
        val row = waitFor { recent.getChildAt(0) }
        assertEquals(listOf("ride"), texts(recent))
        // Tapping a recent search runs it again.
        click(find(row, "ride"))
        waitFor { screen<PostBlogListFragment>(home).binding.postView.listAdapter?.takeIf { it.itemCount == 2 } }
        home.onBackPressedDispatcher.onBackPressed()
        // The end icon of a recent row removes it, which leaves the list empty.
        click(waitFor { screen<SearchFragment>(home).binding.recentList.getChildAt(0) }.findViewById(R.id.img_search_end))
        assertEquals(0, screen<SearchFragment>(home).binding.recentList.adapter!!.itemCount)
    }
}
