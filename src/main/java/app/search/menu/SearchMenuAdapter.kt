/*
 * Lists search strings in a RecyclerView. Tapping a row's text passes its string to onItemClick,
 * and tapping its end icon deletes that row. Deletion edits items in place, and that is the same
 * list object the caller passed in.
 */
package app.search.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.filter.SearchQueryAction
import app.braderen.android.R

import java.util.ArrayList

class SearchMenuAdapter(
    private val items: ArrayList<String>,
    private val context: Context,
    onItemClick: SearchQueryAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as a function type so the click listener can call it with the row's string.
     */
    private val onItemClick: (String) -> Unit = onItemClick

    class SearchViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.txt_search)
        val imageView: ImageView = view.findViewById(R.id.img_search_end)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.menu_search_list, parent, false)
        return SearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only builds SearchViewHolder, so this
        // cast holds.
        val viewHolder = holder as SearchViewHolder
        val item = items[position]
        viewHolder.textView.text = item
        viewHolder.textView.setOnClickListener {
            onItemClick(item)
        }
        viewHolder.imageView.setOnClickListener {
            items.removeAt(position)
            // Redraws every row, so each rebind installs listeners that capture the rows' new
            // positions.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
