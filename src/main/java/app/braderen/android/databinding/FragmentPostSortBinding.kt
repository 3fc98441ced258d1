/*
 * Inflates fragment_post_sort and gathers, by id, its title bar and the row, label and sub-label
 * of the latest, oldest and featured sort options, in the constructor's argument order.
 */
package app.braderen.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** fragment_post_sort: the title bar and the three sort options, each a row with its label and sub-label. */
class FragmentPostSortBinding(
    override val root: View, val titleBarSort: AMSTitleBar,
    val layoutLatest: View, val txtLatest: TextView, val txtSubLatest: TextView,
    val layoutOldest: View, val txtOldest: TextView, val txtSubOldest: TextView,
    val layoutFeature: View, val txtFeat: TextView, val txtSubFeat: TextView
) : FragmentBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPostSortBinding {
            // With attach true, inflate returns parent rather than the layout's root, so v and
            // every lookup below would then refer to the parent.
            val v = inflater.inflate(R.layout.fragment_post_sort, parent, attach)
            // The arguments are positional, so each findViewById must stay aligned with its
            // parameter. Each lookup's view type is inferred from that parameter, and a mismatched
            // view fails the cast.
            return FragmentPostSortBinding(v, v.findViewById(R.id.titleBarSort),
                v.findViewById(R.id.layoutLatest), v.findViewById(R.id.txtLatest), v.findViewById(R.id.txtSubLatest),
                v.findViewById(R.id.layoutOldest), v.findViewById(R.id.txtOldest), v.findViewById(R.id.txtSubOldest),
                v.findViewById(R.id.layoutFeature), v.findViewById(R.id.txtFeat), v.findViewById(R.id.txtSubFeat))
        }
    }
}
