/*
 * Gives the filter pickers typed access to the fragment_post_filter layout. Java callers can reach
 * inflate statically, and tag screens use the same type under another name.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.filter.AMSFilterListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** fragment_post_filter: a filter picker's title bar, its list and its progress bar (the category and the tag picker). */
class FragmentPostFilterCategoryBinding(
    override val root: LinearLayout,
    val titleBarFilterCat: AMSTitleBar,
    val categoryItems: AMSFilterListView,
    @JvmField val progressBar: ProgressBar
) : FragmentBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPostFilterCategoryBinding {
            // The root is attached to parent only when attach is true. The cast holds only while
            // the layout's root element stays a LinearLayout.
            val root = inflater.inflate(R.layout.fragment_post_filter, parent, attach) as LinearLayout
            // Views are looked up by id on the new root, so the ids in fragment_post_filter must
            // match these.
            return FragmentPostFilterCategoryBinding(root, root.findViewById(R.id.titleBarFilterCat),
                root.findViewById(R.id.categoryItems), root.findViewById(R.id.progressBar))
        }
    }
}

/**
 * An alias, not a subclass: the tag picker gets exactly this class, with the same layout and ids.
 */
typealias FragmentPostFilterTagBinding = FragmentPostFilterCategoryBinding
