/*
 * Inflates fragment_post_blog_list and binds its linear root, post list view and title bar by
 * their ids.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** fragment_post_blog_list: the posts screen's title bar over its post list view. */
class FragmentPostBlogListBinding(
    override val root: LinearLayout,
    val postView: AMSPostListView,
    val titleBarPosts: AMSTitleBar
) : FragmentBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPostBlogListBinding {
            // The cast requires the layout's top element to be a LinearLayout; any other root type
            // throws ClassCastException.
            val root = inflater.inflate(R.layout.fragment_post_blog_list, parent, attach) as LinearLayout
            // A view id missing from the layout yields null, which the non-null constructor
            // parameters reject with NullPointerException.
            return FragmentPostBlogListBinding(root, root.findViewById(R.id.postView), root.findViewById(R.id.titleBarPosts))
        }
    }
}
