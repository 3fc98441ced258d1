package app.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
        val adapter = waitFor { list.listAdapter?.takeIf { it.itemCount == 22 } }
        assertFalse(list.isGrid)
        assertEquals(View.VISIBLE, list.listRecyclerView!!.visibility)
        val titles = adapter.snapshot().items.map { it.title!! }
        assertEquals("Season finale ride", titles.first())
        assertEquals("Welcome to the club", titles.last())
        assertTrue(titles.none { it.startsWith("Draft") })
        val firstRow = waitFor { list.listRecyclerView!!.getChildAt(0) }
        assertEquals(listOf("Season finale ride", "20 Mar 2024"), texts(firstRow))

        click(firstRow)
        val detail = screen<PageDetailFragment>(home)
        assertEquals("ps25", detail.page?.id)
    }
}
