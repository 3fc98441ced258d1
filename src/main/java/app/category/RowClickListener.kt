package app.category

import android.view.View

/** A tap on a category row: handed to the adapter's listener. */
class RowClickListener(private val position: Int, private val item: CategoryItem, private val adapter: CategoryAdapter) :
    View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener?.onItemClicked(position, item)
    }
}
