/*
 * Shows a category list that comes either from the network or, on a sub-category screen, from
 * sub-items handed over by a parent instance. In the network path, onViewCreated reads the master
 * token and loadCategories asks CategoryViewModel for categories. CategoriesObserver then receives
 * them from the view model's categories LiveData. indexCategories files categories by level and id
 * in itemsByLevel, and linkChildren nests each level under its parents. Picking an item with
 * children stores them in SettingsRepository and opens a new instance that reads them back.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.base.BaseFragment
import app.category.CategoryClickListener
import app.category.CategoryItem
import app.category.PageData
import databinding.CategoryListBinding
import app.internal.ListUtil
import app.network.ApiClientFactory
import data.SettingsRepository
import posts.DataListener
import app.repository.SplashRepository
import app.braderen.android.R
import app.braderen.android.network.response.Categories
import app.braderen.android.ui.activities.HomeActivity
import app.binding.FragmentBinding
import t5.CategoryViewModel
import t5.getCategories
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import java.util.ArrayList
import java.util.HashMap

class CategoryListFragment: BaseFragment<FragmentBinding>(), CategoryClickListener {
    var masterToken: String? = null
    var pageItems: List<CategoryItem>? = null
    @JvmField
    var categoriesById = HashMap<String, Categories?>()
    @JvmField
    var allItems = ArrayList<CategoryItem>()
    @JvmField
    var rootItems = ArrayList<CategoryItem>()
    /**
     * Maps a level to a map from category id to item. Levels are expected to run from 0 without
     * gaps, because linkChildren walks them by index.
     */
    @JvmField
    var itemsByLevel = HashMap<Int, HashMap<String?, CategoryItem?>?>()
    override fun onViewCreated(view: View) {
        val binding = requireBinding() as CategoryListBinding?
        val b: Bundle? = arguments
        binding!!.custAllPagesView.setPageListener(this)

        // The heading starts as "Category" and is replaced by a non-null postTitle argument. In
        // the sub-category path below, it is replaced again by categoryTitle.
        try {
            binding.custAllPagesView.setTitleHeading("Category")
            if(b!=null){
                if(b.containsKey("postTitle")){
                    val title = arguments!!.getString("postTitle")
                    if(title!=null){
                        binding.custAllPagesView.setTitleHeading(title)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var fromCategory = false
        try {
            // Sub-category mode needs an explicit true fromCategory argument. A missing bundle or
            // key means the network path.
            fromCategory = b != null && b.containsKey("fromCategory") && b.getBoolean("fromCategory")
            if(fromCategory){
                val categoryTitle = arguments!!.getString("categoryTitle")
                if(SettingsRepository.instance==null){
                    SettingsRepository.instance=SettingsRepository()
                }
                val settingsRepository: SettingsRepository? = SettingsRepository.instance
                // The items must have been stored by the parent screen's onCategorySelected before
                // this fragment was created. If they are null, the !! throws and the catch skips
                // setting the pages and title.
                pageItems=settingsRepository!!.categoryItems!!
                binding.custAllPagesView.setPages(pageItems as MutableList<CategoryItem>)
                binding.custAllPagesView.setPageListener(this)
                binding.custAllPagesView.setTitleHeading(categoryTitle!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!fromCategory) {
            // A missing token reads as "0". The load starts only for a non-empty token other than
            // "0", and the progress bar is shown first.
            masterToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("masterToken", "0").toString()
            if (masterToken.toString().isNotEmpty() && masterToken != "0") {
                binding.progressBar.setVisibility(View.VISIBLE)
                loadCategories(masterToken!!)
            }
            try {
                // Without arguments b!! throws and the catch leaves the left button as it was.
                // With fromBottom true, the button becomes MENU when HomeActivity has a side menu
                // and NONE otherwise.
                val fromBottom = b!!.getBoolean("fromBottom")
                if (fromBottom) {
                    if ((requireActivity() as HomeActivity).hasSideMenu()) {
                        binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The observer is tied to the view lifecycle, so it is removed when the view is
            // destroyed. The sub-category path registers none because its items are already local.
            val viewModel = getViewModel() as CategoryViewModel?
            viewModel!!.categories.observe(
                viewLifecycleOwner,
                CategoriesObserver(this)
            )
        }
    }

    override fun showPageData(pageData: PageData) {}

    override fun setTitleBarListener(b: AMSTitleBar.LeftButton) {
        handleLeftButtonClick(b, this)
    }

    override fun setDataListener(positionItem: DataListener) {}

    override fun showImages(imagePaths: List<String?>, pos: Int, imageView: ImageView) {}

    /**
     * masterToken is assigned only in the network path of onViewCreated, so this relies on that
     * path having run; otherwise the !! throws.
     */
    override fun reloadPage() {
        val binding = requireBinding() as CategoryListBinding?
        binding!!.progressBar.setVisibility(View.VISIBLE)
        loadCategories(masterToken!!)
    }

    /**
     * Only items with a non-empty children list open a deeper screen. The children are written to
     * the shared SettingsRepository before the new fragment is added, because its onViewCreated
     * reads them from there.
     */
    override fun onCategorySelected(categoryItem: CategoryItem) {
        Log.d("CustomApp", "Arrow click")
        val subItems = categoryItem.children
        if (subItems != null && !subItems.isEmpty()) {
            if(SettingsRepository.instance==null){
                SettingsRepository.instance=SettingsRepository()
            }
            val settingsRepository: SettingsRepository? = SettingsRepository.instance
            settingsRepository!!.categoryItems=subItems
            addFragment(CategoryListFragment().also {
                val arguments = Bundle()
                arguments.putBoolean("fromCategory", true)
                arguments.putString("categoryTitle", categoryItem.title)
                it.arguments= arguments
            })
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBinding {
        // Both views are required, and a missing one throws with its resource name. The layout
        // root must be a FrameLayout or the cast below fails.
        val rootView = inflater.inflate(R.layout.fragment_post_category, container, false)
        val custAllPageView = rootView.findViewById<AMSCustomCategoryListView?>(R.id.custAllPagesView)
        val progressBar = rootView.findViewById<ProgressBar?>(R.id.progressBar)
        if (custAllPageView == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + rootView.resources.getResourceName(R.id.custAllPagesView)
            )
        }
        if (progressBar == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + rootView.resources.getResourceName(R.id.progressBar)
            )
        }
        return CategoryListBinding(
            rootView as FrameLayout, custAllPageView, progressBar
        )
    }

    override fun createPresenter(): SplashRepository {
        return SplashRepository(
            ApiClientFactory.create()!!
        )
    }

    /**
     * Opens the post list for this one category, passing its id as a one-element list under
     * categoryId and its title as postTitle. A null id throws at the !!.
     */
    override fun openCategory(categoryItem: CategoryItem) {
        val categoryId = categoryItem.id
        val categories = ArrayList<String>().also {
            it.add(categoryId!!)
        }
        addFragment(
            PostBlogListFragment().also {
                val b = Bundle().also {
                    it.putStringArrayList("categoryId", categories)
                    it.putString("postTitle", categoryItem.title)
                }
                it.arguments = b
            }
        )
    }

    override fun openPage(link: String?, title: String?, appWebLink: Boolean) {}

    override fun openLink(link: String?) {}

    override fun onLoadFailed() {}

    // Requests the categories only when a Wi-Fi or cellular connection is available.
    fun loadCategories(masterToken: String) {
        // Only Wi-Fi or cellular transport counts as connected, so a network with neither, such as
        // Ethernet alone, shows the no-internet view.
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null) {
                isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }
        val binding = requireBinding() as CategoryListBinding?
        if(isConnected){
            val viewModel = getViewModel() as CategoryViewModel?
            viewModel!!.getCategories(masterToken)
        }else{
            binding!!.custAllPagesView.showNoInternet()
            binding.progressBar.setVisibility(View.GONE)
        }

    }

    // Stores the category under its own level, searching upwards from the given level.
    fun addCategory(category: Categories?, level: Int) = indexCategories(category, level)

    /**
     * A null category throws at the !! and is only logged. A category whose id is already present
     * at its level replaces the earlier item in the map but is added to allItems a second time.
     */
    fun indexCategories(category: Categories?, level: Int) {
        try {
            val item = CategoryItem()
            if(category!!.level!=null&&category.level==level){
                item.title=category.name
                item.id=category.id
                item.parent=category.parent
                allItems.add(item)
                var idMap = HashMap<String?, CategoryItem?>()
                try {
                    if (itemsByLevel.containsKey(level)) {
                        idMap = itemsByLevel[level]!!
                    }
                    // A null id throws at the !!, leaving the item in allItems but missing from
                    // the level map.
                    idMap[category.id!!] = item
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Storing the map back is what creates the entry the first time a level is seen;
                // for a known level it puts back the same map.
                itemsByLevel[level] = idMap
            }else{
                // For a category with level 3 called with level 0, this recurses three times
                // before matching. A level below the starting value never matches and is dropped
                // like a null one.
                if ((category.level ?: level) <= level) return
                indexCategories(category,level+1)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Attaches the items of each level to their parents one level up, from the deepest level.
    fun buildTree() = linkChildren()

    /**
     * Treats size minus one as the deepest level. With levels 0, 1 and 2, size is 3: level-2 items
     * attach to level-1 parents, then level-1 items attach to level-0 parents, and the loop stops
     * once the parent level is 0. A missing level makes a !! lookup throw, and the catch ends the
     * whole pass.
     */
    fun linkChildren() {
        try {
            var currentLevel = itemsByLevel.size-1
            while (currentLevel > 0) {
                val nextLevel = currentLevel - 1
                val currentLevelItems = itemsByLevel[currentLevel]!!
                val parentLevelItems = itemsByLevel[nextLevel]!!
                for ((_, childItem) in currentLevelItems) {
                    val parentId = childItem!!.parent
                    // A child whose parent id is not at the level directly above stays unattached.
                    if (parentLevelItems.containsKey(parentId)) {
                        val parentItem = parentLevelItems[parentId]!!
                        val existingChildren = parentItem.children
                        if (existingChildren == null) {
                            // The first child creates a single-item list, and later children are
                            // appended to a copied list that replaces the old one.
                            parentItem.children = ListUtil.singleItemList(childItem)
                            parentLevelItems[parentId!!] = parentItem
                        } else if (existingChildren.isNotEmpty()) {
                            val newChildren = ArrayList<CategoryItem?>()
                            newChildren.addAll(existingChildren)
                            newChildren.add(childItem)
                            parentItem.children = newChildren
                            parentLevelItems[parentId!!] = parentItem
                        }
                    }
                }

                if (nextLevel <= 0) {
                    break
                }
                currentLevel--
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
