package app.filter

import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.braderen.android.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageDetailTest : ContentScreens() {

    /** Opens the post of the posts list at [index] (newest first) by tapping its row. */
    private fun openPost(home: HomeActivity, index: Int): PageDetailFragment {
        val list = screen<PostBlogListFragment>(home).binding.postView
        waitFor { list.listAdapter?.takeIf { it.itemCount == 22 } }
        val recycler = list.listRecyclerView!!
        recycler.scrollToPosition(index)
        val row = waitFor { recycler.findViewHolderForAdapterPosition(index)?.itemView }
        click(row)
        return screen(home)
    }

    @Test
    fun aPostShowsItsHeaderContentBlocksTagsAndRelatedPosts() {
        val home = startHome()
        val detail = openPost(home, 21)
        val page = detail.binding.custPagesView
        assertEquals(listOf("News", "Welcome to the club", "Lars Holm", "4 Jan 2024 ", "",
            "We tested six tyres on wet cobbles and dry gravel, here is what held on.", "What you need",
            "tyre_pressure = weight_kg / 10 + 4", "Read about us", media("video/ride.mp4"), "  Beginner  "), texts(page.rows))
        assertEquals(15, page.rows.childCount)
        assertEquals(Gravity.CENTER_HORIZONTAL, (find(page.rows, "What you need") as TextView).gravity and Gravity.CENTER_HORIZONTAL)
        assertEquals(listOf(server.baseUrl + "media/authors/a2.png", media("posts/ps01.png"), media("gallery/1.png"),
            media("gallery/2.png"), media("gallery/3.png"), media("video/ride.png")), views(page.rows).filterIsInstance<ImageView>().map { it.tag })
        assertEquals(3, (views(page.rows).filterIsInstance<ImageView>()[2].parent as ViewGroup).childCount)
        assertEquals(listOf("https://www.youtube.com/embed/yt-ride-01", "https://player.vimeo.com/video/100200300",
            "https://www.facebook.com/plugins/video.php?href=https://www.facebook.com/braderen/videos/1"),
            views(page.rows).filterIsInstance<WebView>().map { it.tag })
        val related = waitFor { page.relatedPosts.takeIf { it.itemCount == 4 } }
        assertEquals(listOf("Cargo bikes in town", "Event calendar update", "Winter training indoors", "Club night recap"),
            related.snapshot().items.map { it.title })
    }

    private fun media(path: String) = server.baseUrl + "media/" + path

}
