/*
 * Inflates fragment_multi_site and collects three of its child views by id into a FragmentBinding,
 * the type BaseFragment.createBinding returns.
 */
package app.braderen.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.mergeapp.AMSMergeAppView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** fragment_multi_site: the title bar, the plain heading used at start-up, and the store list. */
class FragmentMultiSiteBinding(
    override val root: View, val titleBar: AMSTitleBar, val heading: TextView, val amsMergeApp: AMSMergeAppView
) : FragmentBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentMultiSiteBinding {
            // With attach true, inflate returns parent itself rather than the layout's root, so
            // root and the id lookups below would then cover the parent.
            val view = inflater.inflate(R.layout.fragment_multi_site, parent, attach)
            // Each child is found by id under the inflated view, and the view type comes from the
            // matching constructor parameter, so the layout must define these ids with compatible
            // views.
            return FragmentMultiSiteBinding(view, view.findViewById(R.id.titleBar), view.findViewById(R.id.heading),
                view.findViewById(R.id.amsMergeApp))
        }
    }
}
