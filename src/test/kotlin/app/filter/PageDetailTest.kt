/*
 * Drives the post and page detail screen through the home activity. Each test opens a post from
 * the posts list, then checks one area: the rendered blocks, the links that lead to other screens,
 * the gallery, fullscreen video or pull to refresh. openPost and back are the shared steps, and
 * every other helper comes from ContentScreens. Each check fetches the screen anew through
 * screen(home), because tapping replaces the shown fragment.
 */
package app.filter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.braderen.android.R
import app.braderen.android.ui.activities.GalleryActivity
import app.braderen.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.custompages.AMSCustomPageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageDetailTest : ContentScreens() {

    /** Opens the post of the posts list at [index] (newest first) by tapping its row. */
    private fun openPost(home: HomeActivity, index: Int): PageDetailFragment {
        val list = screen<PostBlogListFragment>(home).binding.postView
        // Waits until all 22 posts have loaded, so index 21 is the last row, the oldest post.
        waitFor { list.listAdapter?.takeIf { it.itemCount == 22 } }
        val recycler = list.listRecyclerView!!
        // A RecyclerView only creates holders for rows near the screen, so it scrolls first, and
        // the wait covers the layout pass that binds the row.
        recycler.scrollToPosition(index)
        val row = waitFor { recycler.findViewHolderForAdapterPosition(index)?.itemView }
        click(row)
        // Tapping the row replaces the shown fragment, so the detail screen is looked up afresh.
        return screen(home)
    }

    @Test
    fun aPostShowsItsHeaderContentBlocksTagsAndRelatedPosts() {
        val home = startHome()
        // Index 21 is the oldest post, whose title shows in the header checked below.
        val detail = openPost(home, 21)
        val page = detail.binding.custPagesView
        // The texts of the rows are read in view order, and the tag chip's padding spaces are part
        // of its label.
        assertEquals(listOf("News", "Welcome to the club", "Lars Holm", "4 Jan 2024 ", "",
            "We tested six tyres on wet cobbles and dry gravel, here is what held on.", "What you need",
            "tyre_pressure = weight_kg / 10 + 4", "Read about us", media("video/ride.mp4"), "  Beginner  "), texts(page.rows))
        assertEquals(15, page.rows.childCount)
        // Masking with CENTER_HORIZONTAL keeps only the horizontal bits, so vertical gravity flags
        // on the heading don't change the result.
        assertEquals(Gravity.CENTER_HORIZONTAL, (find(page.rows, "What you need") as TextView).gravity and Gravity.CENTER_HORIZONTAL)
        // Image views carry their URL as tag: the author picture, the post image, three gallery
        // images and the video's preview, in that order.
        assertEquals(listOf(server.baseUrl + "media/authors/a2.png", media("posts/ps01.png"), media("gallery/1.png"),
            media("gallery/2.png"), media("gallery/3.png"), media("video/ride.png")), views(page.rows).filterIsInstance<ImageView>().map { it.tag })
        // The three gallery images share one parent, so they render as one group of three.
        assertEquals(3, (views(page.rows).filterIsInstance<ImageView>()[2].parent as ViewGroup).childCount)
        // Each embedded player is a WebView tagged with the embed URL built from its video id.
        assertEquals(listOf("https://www.youtube.com/embed/yt-ride-01", "https://player.vimeo.com/video/100200300",
            "https://www.facebook.com/plugins/video.php?href=https://www.facebook.com/braderen/videos/1"),
            views(page.rows).filterIsInstance<WebView>().map { it.tag })
        // Related posts arrive apart from the blocks, so the wait covers their loading.
        val related = waitFor { page.relatedPosts.takeIf { it.itemCount == 4 } }
        assertEquals(listOf("Cargo bikes in town", "Event calendar update", "Winter training indoors", "Club night recap"),
            related.snapshot().items.map { it.title })
    }

    private fun media(path: String) = server.baseUrl + "media/" + path


    /**
     * Waits until the posts list holds exactly count items and returns their titles in list order.
     */
    private fun postTitles(home: HomeActivity, count: Int) = waitFor {
        screen<PostBlogListFragment>(home).binding.postView.listAdapter?.takeIf { it.itemCount == count }
    }.snapshot().items.map { it.title }

    private fun back(home: HomeActivity): AMSCustomPageView {
        // Back pops the screen that was opened from the detail page, and the helper waits until
        // the detail rows are filled again before returning its view.
        home.onBackPressedDispatcher.onBackPressed()
        val page = screen<PageDetailFragment>(home).binding.custPagesView
        waitFor { page.rows.takeIf { it.childCount > 0 } }
        return page
    }

    @Test
    fun categoryLinksTagChipsButtonsAndRelatedPostsOpenTheirScreens() {
        val home = startHome()
        var page = openPost(home, 21).binding.custPagesView
        // The category link opens the posts list filtered to that category: five posts, newest
        // first.
        click(find(page.rows, "News"))
        assertEquals(listOf("Cargo bikes in town", "Event calendar update", "Winter training indoors", "Club night recap",
            "Welcome to the club"), postTitles(home, 5))
        page = back(home)
        // The tag chip is a composed view, found by its padded label.
        click(composed(page.rows).first { text(it) == "  Beginner  " })
        assertEquals(listOf("Riding in a group", "Night riding lights", "Choosing a helmet", "Ten tips for your first ride",
            "Welcome to the club"), postTitles(home, 5))
        page = back(home)
        waitFor { page.relatedPosts.takeIf { it.itemCount == 4 } }
        // After two returns, the detail screen still has a single collector, so coming back does
        // not stack another.
        assertEquals(1, collectors(screen<PageDetailFragment>(home)))
        // Tapping the first related row opens that post in a new detail screen.
        click(waitFor { page.relatedList.getChildAt(0) })
        assertEquals("Cargo bikes in town", waitFor { screen<PageDetailFragment>(home).page }.title)
        page = back(home)
        click(find(page.rows, "Read about us"))
        assertEquals("About us", waitFor { screen<PageDetailFragment>(home).page }.title)

        // The tab's label sits inside the clickable tab view, hence the parent.
        click(find(home.findViewById(R.id.bottom_bar_container), "Pages").parent as View)
        click(find(waitFor { screen<PagesListFragment>(home).binding.custAllPagesView.rows.takeIf { it.childCount > 0 } }, "Contact"))
        page = screen<PageDetailFragment>(home).binding.custPagesView
        // The application shadow records started activities in order, and each nextStartedActivity
        // call takes the oldest one not yet read.
        val started = shadowOf(home.application)
        // The call and email buttons hand off to dial and send-to intents rather than opening a
        // screen.
        click(find(page.rows, "Call the shop"))
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+4512345678", it.data.toString()) }
        click(find(page.rows, "Email the club"))
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:hello@braderen.example", it.data.toString()) }
        // A link to a post opens it in the detail screen, checked by its id.
        click(find(page.rows, "Read the welcome post"))
        assertEquals("ps01", waitFor { screen<PageDetailFragment>(home).page }.id)
    }

    @Test
    fun tappingAGalleryImageOpensTheGalleryAtItWithDotsThatFollowTheSwipes() {
        val home = startHome()
        val page = openPost(home, 21).binding.custPagesView
        // Tapping the second of the three gallery images starts the gallery activity.
        click(views(page.rows).filterIsInstance<ImageView>().first { it.tag == media("gallery/2.png") })
        val intent = shadowOf(home.application).nextStartedActivity
        // Robolectric does not launch the started activity itself, so the test builds it from the
        // captured intent.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        idle()
        assertEquals(listOf(media("gallery/1.png"), media("gallery/2.png"), media("gallery/3.png")), gallery.imageList)
        // A dot counts as selected when its drawable was created from the selected indicator
        // resource.
        fun selected() = gallery.ivArrayDotsPager.map { shadowOf(it.drawable).createdFromResId == R.drawable.page_indicator_selected }
        // The gallery opens at index 1, the image that was tapped.
        assertEquals(1, gallery.viewPager.currentItem)
        assertEquals(listOf(false, true, false), selected())
        gallery.viewPager.currentItem = 2
        idle()
        assertEquals(listOf(false, false, true), selected())
        // Tapping a dot moves the pager to that image, and the selection follows.
        click(gallery.ivArrayDotsPager[0])
        assertEquals(listOf(true, false, false), selected())

        // The cross button finishes the gallery.
        click(gallery.findViewById(R.id.imageCross))
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun anEmbeddedVideoGoesFullscreenInLandscapeOverThePageAndBack() {
        val home = startHome()
        val page = openPost(home, 21).binding.custPagesView
        val embed = views(page.rows).filterIsInstance<WebView>().first()
        val video = View(home)
        // Hands the chrome client a plain view and a no-op callback, as a player does when it goes
        // fullscreen.
        embed.webChromeClient!!.onShowCustomView(video, WebChromeClient.CustomViewCallback {})
        assertEquals(listOf(View.GONE, View.GONE), listOf(embed.visibility, page.titleBar.visibility))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.requestedOrientation)
        // The fullscreen view is attached to the window's decor view, so it covers the whole page.
        assertEquals(home.window.decorView, video.parent)
        embed.webChromeClient!!.onHideCustomView()
        // Hiding hides the fullscreen view, shows the embed and title bar again and returns to
        // portrait.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(video.visibility, embed.visibility, page.titleBar.visibility))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.requestedOrientation)
    }

    @Test
    fun pullingThePageDownShowsTheNoInternetLineOfflineAndClearsItOnline() {
        val home = startHome()
        val page = openPost(home, 21).binding.custPagesView
        // Starting with isRefreshing set lets the next check show that the refresh handler turned
        // it off.
        page.swipeRefreshLayout!!.isRefreshing = true
        online(false)
        pull(page.swipeRefreshLayout!!)
        assertEquals(false, page.swipeRefreshLayout!!.isRefreshing)
        // Exactly one no-internet line appears on the page.
        assertEquals(listOf("No internet connection"), texts(page).filter { it.startsWith("No internet") })
        online(true)
        pull(page.swipeRefreshLayout!!)
        // Back online, a pull hides the timeout image again.
        assertEquals(View.GONE, page.imgTimeout.visibility)
    }
}
