/*
 * Inflates fragment_pages_detail and binds its frame root, custom page view and progress bar by
 * their ids.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.custompages.AMSCustomPageView

/** fragment_pages_detail: a page or post's custom page view under its progress bar. */
class FragmentPagesDetailBinding(
    override val root: FrameLayout,
    val custPagesView: AMSCustomPageView,
    val progressBar1: ProgressBar
) : FragmentBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPagesDetailBinding {
            // The cast requires the layout's top element to be a FrameLayout; any other root type
            // throws ClassCastException here.
            val root = inflater.inflate(R.layout.fragment_pages_detail, parent, attach) as FrameLayout
            // If either id is missing, findViewById gives null and the non-null constructor
            // parameter throws NullPointerException.
            return FragmentPagesDetailBinding(root, root.findViewById(R.id.custPagesView), root.findViewById(R.id.progressBar1))
        }
    }
}
