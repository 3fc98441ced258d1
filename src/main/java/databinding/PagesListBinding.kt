/*
 * Holds the page list fragment's views: a frame root, the page list view and a progress bar.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import app.binding.FragmentBinding
import com.appmysite.baselibrary.custompages.AMSCustomPageListView

/** fragment_pages_list: the page list view under its progress bar. */
class PagesListBinding(
    override val root: FrameLayout,
    @JvmField val custAllPagesView: AMSCustomPageListView,
    @JvmField val progressBar: ProgressBar
) : FragmentBinding {
    /**
     * These alias the same two view objects under other names; nothing is copied.
     */
    @JvmField val pageListView = custAllPagesView
    @JvmField val loaderView = progressBar
}
