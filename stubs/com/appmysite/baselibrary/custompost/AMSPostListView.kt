/*
 * Stand-in for the vendor UI library's post list view (not served): a row with the Sort and Filter
 * buttons and their icons, a status line (loading, no internet, no posts, error) with the no-internet
 * image, and the posts as a list or a grid in a pull-to-refresh layout. Its buttons, rows, pull and
 * scroll call the listener set on it.
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filter.PostListRefreshListener
import postlist.PostListActions
import postlist.PostAdapter

class AMSPostListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var listener: PostListActions? = null
        private set
    var isGrid = true
    var isInitialized = false
    val viewContext: Context? = context
    var listAdapter: PostAdapter? = null
    var gridAdapter: PostAdapter? = null
    val listRecyclerView: RecyclerView? = RecyclerView(context)
    val gridRecyclerView: RecyclerView? = RecyclerView(context)
    val sortButton = button("Sort") { listener?.openSortOptions() }
    val filterButton = button("Filter") { listener?.openFilter() }
    @JvmField
    val sortIcon: ImageView? = ImageView(context)
    private val filterIcon = ImageView(context)
    val status = TextView(context)
    val noInternetImage: ImageView? = ImageView(context)
    val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    var scrollListener: EndScrollListener? = null
    private val topAd = FrameLayout(context)
    private val bottomAd = FrameLayout(context)

    /** The list or the grid, whichever is shown. */
    val recyclerView: RecyclerView? get() = if (isGrid) gridRecyclerView else listRecyclerView

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply { addView(sortButton); addView(sortIcon); addView(filterButton); addView(filterIcon) })
        addView(topAd)
        addView(status)
        addView(noInternetImage)
        val lists = FrameLayout(context)
        lists.addView(listRecyclerView)
        lists.addView(gridRecyclerView)
        swipeRefreshLayout!!.addView(lists)
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAd)
        status.visibility = GONE
        noInternetImage!!.visibility = GONE
    }

    fun setListener(actions: PostListActions) {
        listener = actions
    }

    fun getTopAdView(): View = topAd

    fun getBottomAdView(): View = bottomAd

    /** Shows the list or the grid as [isGrid] says. */
    fun updateListVisibility() {
        listRecyclerView!!.visibility = if (isGrid) GONE else VISIBLE
        gridRecyclerView!!.visibility = if (isGrid) VISIBLE else GONE
    }

    /** Wires the pull to refresh and the end-of-list scroll once the lists are set up. */
    fun finishSetup() {
        swipeRefreshLayout!!.setOnRefreshListener(PostListRefreshListener(this))
        scrollListener = EndScrollListener()
        listRecyclerView!!.addOnScrollListener(scrollListener!!)
        gridRecyclerView!!.addOnScrollListener(scrollListener!!)
    }

    fun showLoader(refreshing: Boolean) {
        if (refreshing) swipeRefreshLayout!!.isRefreshing = true else showStatus("Loading…")
    }

    /** A load state of the shown adapter: the loader, no posts, or the error. */
    fun showLoadState(states: CombinedLoadStates, itemCount: Int) {
        when (val refresh = states.refresh) {
            is LoadState.Loading -> showStatus("Loading…")
            is LoadState.Error -> {
                showStatus(refresh.error.message ?: "Error")
                listener?.onLoadFailed()
            }
            is LoadState.NotLoading -> if (itemCount == 0 && states.append.endOfPaginationReached) {
                showStatus("No posts found")
                listener?.onListEmpty()
            } else hideError()
        }
    }

    /** Reloads the posts from the first page. */
    fun refresh() {
        listAdapter?.refresh()
        gridAdapter?.refresh()
    }

    fun loadPosts() {
        listener?.refreshPosts()
    }

    fun resetPage() {
        scrollListener?.reset()
    }

    fun showNoNetwork() {
        showStatus("No internet connection")
        noInternetImage!!.visibility = VISIBLE
    }

    fun showNoInternet() = showNoNetwork()

    fun setFilterIcon(res: Int) = filterIcon.setImageDrawable(getIconDrawable(res))

    fun getIconDrawable(res: Int): Drawable? = AppCompatResources.getDrawable(context, res)

    fun hideError() {
        status.visibility = GONE
    }

    private fun showStatus(text: String) {
        status.text = text
        status.visibility = VISIBLE
    }

    private fun button(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        setPadding(24, 16, 24, 16)
        setOnClickListener { onClick() }
    }

    /** Tells the listener when the shown list is scrolled to its end, once per end reached. */
    inner class EndScrollListener : RecyclerView.OnScrollListener() {
        private var atEnd = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val end = !recyclerView.canScrollVertically(1)
            if (end && !atEnd) listener?.onLoadMore()
            atEnd = end
        }

        fun reset() {
            atEnd = false
        }
    }
}
