/*
 * Stand-in for the vendor UI library's category list view (not served): a title bar, a status line
 * (no internet, nothing to show) with the no-internet image, and the categories it is handed, one
 * level, as rows of the app's CategoryAdapter (an arrow on a row with children). A tap on a row with
 * children or on its arrow selects the category (its sub-list); a tap on a leaf opens it. Pulling the
 * list down goes through the app's CategoryRefreshListener.
 */
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.category.CategoryAdapter
import app.category.CategoryClickListener
import app.category.CategoryItem
import app.category.CategoryMenuListener
import app.filter.CategoryRefreshListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSCustomCategoryListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), app.category.CategoryListFragment, CategoryMenuListener {

    var pageListener: CategoryClickListener? = null
        private set
    val titleBar = AMSTitleBar(context)
    val status = TextView(context)
    val noInternetImage: ImageView? = ImageView(context)
    val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val mContext: Context? get() = context

    init {
        orientation = VERTICAL
        titleBar.setTitleBarListener(this)
        for (view in listOf(titleBar, status, noInternetImage)) addView(view)
        swipeRefreshLayout!!.addView(list)
        swipeRefreshLayout.setOnRefreshListener(CategoryRefreshListener(this))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        status.visibility = GONE
        noInternetImage!!.visibility = GONE
    }

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setPageListener(callbacks: CategoryClickListener) {
        pageListener = callbacks
    }

    fun setPages(items: MutableList<CategoryItem>) = setItems(items)

    fun setItems(items: List<CategoryItem>) {
        status.visibility = GONE
        noInternetImage!!.visibility = GONE
        list.adapter = CategoryAdapter(context, items).also { it.listener = this }
    }

    fun showNoInternet() {
        status.text = "No internet connection"
        status.visibility = VISIBLE
        noInternetImage!!.visibility = VISIBLE
    }

    fun showEmptyView() {
        status.text = "Nothing to show"
        status.visibility = VISIBLE
    }

    override fun onItemClicked(position: Int, item: CategoryItem) {
        if (item.children.isNullOrEmpty()) pageListener?.openCategory(item) else pageListener?.onCategorySelected(item)
    }

    override fun onArrowClicked(position: Int, item: CategoryItem) {
        pageListener?.onCategorySelected(item)
    }

    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) {
        pageListener?.setTitleBarListener(leftBtn)
    }

    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {}

    override fun onTitleBarSearch(filterText: String) {}

    override fun onTitleBarMenuClick() {}
}
