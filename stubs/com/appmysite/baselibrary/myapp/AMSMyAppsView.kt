/*
 * Stand-in for the vendor UI library's My apps view (not served): a search row, the grid/list toggle, a
 * row of links (website, skip, log out) and the apps it is handed, a row each with the app's name and
 * technology. It tells its listener of each.
 */
package com.appmysite.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import app.braderen.android.R
import app.filter.GridToggleClickListener
import app.myapps.AmsItemListener
import apps.AppItem
import myapps.MyAppsListener

class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: AmsItemListener? = null
    val searchField = EditText(context).apply { hint = "Search"; isSingleLine = true }
    val mainListAdapter = AppsAdapter { listener?.onItemClick(it) }
    var mainGridAdapter: AppsAdapter = AppsAdapter { listener?.onItemClick(it) }
    @JvmField
    val recyclerMyApps = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = mainListAdapter }
    /** 0 grid, 1 list; the toggle (GridToggleClickListener) switches it. */
    @JvmField
    var layoutType = 1
    @JvmField
    val viewContext: Context? = context
    @JvmField
    val gridView: ImageView? = ImageView(context).apply { setImageResource(R.drawable.menu_app_grid) }
    @JvmField
    var myAppsListener: MyAppsListener? = object : MyAppsListener {
        override fun onGridSelected() { listener?.setupGridView() }
        override fun onListSelected() { listener?.setupListView() }
    }

    init {
        orientation = VERTICAL
        addView(row(searchField, link("Search") {
            listener?.onSearchTextChanged(searchField.text.toString())
            shown().refresh()
        }, link("Clear") {
            searchField.setText("")
            listener?.clearSearch()
            shown().refresh()
        }))
        gridView!!.setOnClickListener(GridToggleClickListener(1, this))
        addView(gridView)
        addView(row(link("Website") { listener?.openWebsite() },
            link("Skip") { listener?.onSignInRequired() }, link("Log out") { listener?.requestLogout() }))
        addView(recyclerMyApps, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setListener(listener: AmsItemListener) {
        this.listener = listener
    }

    private fun shown() = recyclerMyApps.adapter as AppsAdapter

    fun onAppClicked(item: AppItem) = listener?.onItemClick(item)

    fun showListView() {
        recyclerMyApps.layoutManager = LinearLayoutManager(context)
        recyclerMyApps.adapter = mainListAdapter
    }

    private fun link(text: String, onClick: (TextView) -> Unit) = TextView(context).apply {
        this.text = text
        setPadding(24, 24, 24, 24)
        setOnClickListener { onClick(this) }
    }

    private fun row(vararg views: TextView) = LinearLayout(context).apply {
        views.forEach { addView(it, LayoutParams(if (it is EditText) 0 else LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, if (it is EditText) 1f else 0f)) }
    }

    open class AppsAdapter(private val onClick: (AppItem) -> Unit) : PagingDataAdapter<AppItem, RecyclerView.ViewHolder>(Diff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position) ?: return
            (holder.itemView as TextView).text = "${item.name} · ${item.technology}"
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        const val CLASS_INIT = 0
    }

    private object Diff : DiffUtil.ItemCallback<AppItem>() {
        override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem) =
            oldItem.name == newItem.name && oldItem.technology == newItem.technology
    }
}
