/*
 * Binds a list of CategoryItem entries to recycled rows, all inflated from one menu layout,
 * showing each entry's title and, for entries with children, an arrow. Each bind gives the row and
 * the arrow their own click handlers, which capture the position, the item and this adapter.
 */
package app.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.braderen.android.R

class CategoryAdapter(
    context: Context,
    val itemList: List<CategoryItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: CategoryMenuListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_category_menu, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a CategoryViewHolder for every view
        // type.
        val vh = holder as CategoryViewHolder
        val item = itemList[position]

        vh.titleView.text = item.title

        // The arrow is only shown for entries that have children
        val showIcon = !item.children.isNullOrEmpty()
        vh.arrowView.visibility = if (showIcon) View.VISIBLE else View.GONE

        // The listeners are set again on every bind and replace those from whatever item a
        // recycled holder showed before, so the captured position matches the current row.
        vh.rowLayout.setOnClickListener(RowClickListener(position, item, this))
        vh.arrowView.setOnClickListener(IconClickListener(position, item, this))
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_menu_categ_name)
        val rowLayout: LinearLayout = view.findViewById(R.id.lay_menu_categ_name)
        val arrowView: ImageView

        init {
            // The root layout is looked up but not kept
            val rootLayout: RelativeLayout = view.findViewById(R.id.rootMain)
            arrowView = view.findViewById(R.id.dataItemArrow)
        }
    }
}
