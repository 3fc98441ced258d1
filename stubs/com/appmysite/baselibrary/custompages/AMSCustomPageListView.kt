/*
 * Stand-in for the vendor UI library's page list view (not served): a title bar, a status line
 * (no internet, nothing to show) with the offline image, and the pages it is handed as a tree, each
 * page's children indented under it. A tap on a page calls the page listener; pulling the list down goes
 * through the app's FilterRefreshObserver.
 */
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.category.CategoryItem
import app.category.CustomPageCallbacks
import app.filter.FilterRefreshObserver
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSCustomPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), app.category.CategoryListFragment {

    var pageLoader: CustomPageCallbacks? = null
    val titleBar = AMSTitleBar(context)
    val status = TextView(context)
    val offlineImage: ImageView? = ImageView(context)
    val rows = LinearLayout(context).apply { orientation = VERTICAL }
    val topAdView: View = FrameLayout(context)
    val bottomAdView: View = FrameLayout(context)
    val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val mContext: Context? get() = context

    init {
        orientation = VERTICAL
        titleBar.setTitleBarListener(this)
        for (view in listOf(titleBar, topAdView, status, offlineImage)) addView(view)
        swipeRefreshLayout!!.addView(NestedScrollView(context).apply { addView(rows) })
        swipeRefreshLayout.setOnRefreshListener(FilterRefreshObserver(this))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
        status.visibility = GONE
        offlineImage!!.visibility = GONE
    }

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setPageListener(listener: CustomPageCallbacks) {
        pageLoader = listener
    }

    /** Shows the pages (CategoryItems) and, under each, its children. */
    fun setItems(items: List<Any?>) {
        status.visibility = GONE
        offlineImage!!.visibility = GONE
        rows.removeAllViews()
        items.filterIsInstance<CategoryItem>().forEach { addRow(it, 0) }
    }

    fun showNoInternet() {
        status.text = "No internet connection"
        status.visibility = VISIBLE
        offlineImage!!.visibility = VISIBLE
    }

    fun showOfflineState() = showNoInternet()

    fun showEmptyView() {
        status.text = "Nothing to show"
        status.visibility = VISIBLE
    }

    private fun addRow(item: CategoryItem, depth: Int) {
        rows.addView(TextView(context).apply {
            text = item.title
            setPadding(24 + 48 * depth, 24, 24, 24)
            setOnClickListener { pageLoader?.openCategory(item) }
        })
        item.children?.forEach { addRow(it, depth + 1) }
    }

    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) {
        pageLoader?.setTitleBarListener(leftBtn)
    }

    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {}

    override fun onTitleBarSearch(filterText: String) {}

    override fun onTitleBarMenuClick() {}
}
