/*
 * Holds the category list fragment's views: a frame root, the category list view and a progress
 * bar.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import app.binding.FragmentBinding
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView

/** fragment_post_category: the category list view under its progress bar. */
class CategoryListBinding(
    override val root: FrameLayout,
    @JvmField val custAllPagesView: AMSCustomCategoryListView,
    @JvmField val progressBar: ProgressBar
) : FragmentBinding {
    /**
     * These are second names for the same two view objects, not copies, so either name reaches the
     * same view.
     */
    @JvmField val categoryListView = custAllPagesView
    @JvmField val loaderView = progressBar
}
