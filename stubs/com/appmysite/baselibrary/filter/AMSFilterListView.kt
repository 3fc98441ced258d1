/*
 * Stand-in for the vendor UI library's filter list (not served): a column with a tick box for each
 * category or tag it is handed, ticked when its id is among the selected ones; a tick or untick
 * calls the filter listener set on it.
 */
package com.appmysite.baselibrary.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import app.filteritem.FilterItem
import app.filteritem.FilterListener

class AMSFilterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: FilterListener? = null

    init {
        orientation = VERTICAL
    }

    fun setFilterListener(listener: FilterListener) {
        this.listener = listener
    }

    fun setFilterItems(items: MutableList<FilterItem>, selectedIds: ArrayList<String>) {
        removeAllViews()
        for (item in items) {
            addView(CheckBox(context).apply {
                text = item.name
                isChecked = item.id in selectedIds
                setOnCheckedChangeListener { _, checked -> listener?.onCategoryToggled(item, checked) }
            })
        }
    }
}
