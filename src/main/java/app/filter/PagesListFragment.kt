/*
 * Shows a list of pages. onViewCreated resets the item collections, sets up the title bar,
 * registers PagesObserver on allPagesResponse and calls loadPages with the master token from
 * shared preferences. loadPages asks the view model for all pages only when a Wi-Fi or cellular
 * network is present, and reloadPage repeats this with the stored token. collectLevel files items
 * by level into itemsByLevel and pageItems, and linkChildren then attaches each item to the
 * matching parent one level up. openCategory stores the chosen page in SettingsRepository.pageData
 * and opens a PageDetailFragment for its id.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.braderen.android.R
import app.braderen.android.network.response.GetAllPagesResponseList
import app.braderen.android.ui.activities.HomeActivity
import app.base.BaseFragment
import databinding.PagesListBinding as FragmentPagesListBinding
import app.category.CategoryItem
import app.category.CustomPageCallbacks
import app.category.PageData
import com.appmysite.baselibrary.custompages.AMSCustomPageListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import io.sentry.android.core.SentryLogcatAdapter
import posts.DataListener
import app.api.ApiClient
import data.SettingsRepository
import app.repository.SplashRepository
import t5.CategoryViewModel
import t5.getAllPages
import app.view.ViewFinder
import java.util.ArrayList
import java.util.HashMap

class PagesListFragment : BaseFragment<FragmentPagesListBinding>(), CustomPageCallbacks {

    companion object {
        const val ROOT_LEVEL = 0
    }

    /**
     * Read from shared preferences in onViewCreated; reloadPage unwraps it with !!, so it throws
     * if called before onViewCreated.
     */
    var masterToken: String? = null
    @JvmField
    var pagesById = HashMap<String, GetAllPagesResponseList>()
    @JvmField
    var pageItems = ArrayList<CategoryItem>()
    @JvmField
    var rootItems = ArrayList<Any>()
    @JvmField
    var itemsByLevel = HashMap<Int, ArrayList<CategoryItem>>()

    override fun setTitleBarListener(button: AMSTitleBar.LeftButton) {
        SentryLogcatAdapter.d("CustomApp", "Left button clicked")
        onTitleBarClicked(button, this)
    }

    override fun showPageData(data: PageData) {

    }

    override fun setDataListener(positionItem: DataListener) {

    }

    override fun openLink(url: String?) {
    }

    override fun reloadPage() {
        loadPages(masterToken!!)
    }


    fun onEmptyState() {
    }


    override fun openPage(item: String?, type: String?, isValidURL: Boolean) {
    }

    // Inflates the layout and binds its views, failing with the ID of the first missing one
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPagesListBinding {
        val view = inflater.inflate(R.layout.fragment_pages_list, container, false)
        var id = R.id.custAllPagesView
        val custAllPagesView: AMSCustomPageListView? = ViewFinder.findChildViewById(view, R.id.custAllPagesView)
        if (custAllPagesView != null) {
            id = R.id.progressBar
            val progressBar: ProgressBar? = ViewFinder.findChildViewById(view, R.id.progressBar)
            if (progressBar != null) {
                return FragmentPagesListBinding(view as FrameLayout, custAllPagesView, progressBar)
            }
        }
        // When custAllPagesView is found but progressBar is not, id has already been moved to
        // progressBar, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createPresenter(): SplashRepository {
        val retrofitInstance = apiClientFactory.buildApi()
        // The cast throws if buildApi returns something other than an ApiClient.
        return SplashRepository(retrofitInstance as ApiClient)
    }

    override fun onViewCreated(view: View) {
        //Set Title and Titlebar
        pagesById = HashMap()
        pageItems = ArrayList()
        rootItems = ArrayList()
        itemsByLevel = HashMap()
        try {
            binding.custAllPagesView.setTitleHeading("Pages")
            // With no arguments the !! throws and the outer catch skips the rest of this block,
            // setPageListener included; when fromBottom is false the left button is left
            // unchanged.
            if (arguments?.getBoolean("fromBottom")!!) {
                // MENU only when the host HomeActivity reports a side menu; the cast throws for
                // any other activity.
                if ((requireActivity() as HomeActivity).hasSideMenu()) {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            binding.custAllPagesView.setPageListener(this)
            try {
                // A postTitle argument replaces the Pages heading set above.
                if (arguments!!.containsKey("postTitle")) {
                    val postTitle = requireArguments().getString("postTitle")
                    if (postTitle != null) {
                        binding.custAllPagesView.setTitleHeading(postTitle)
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }




        // PagesObserver receives the page-list results that getAllPages produces, and stops
        // receiving them when the view's lifecycle ends.
        viewModel.allPagesResponse.observe(
            viewLifecycleOwner,
            PagesObserver((this as PagesListFragment))
        )

        val prefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing key yields the default 0, which is non-empty, so loadPages still runs; only a
        // stored empty string skips the load.
        masterToken = prefs.getString("masterToken", "0").toString()
        if (masterToken!!.isNotEmpty()) {
            binding.progressBar.setVisibility(View.VISIBLE)
            loadPages(masterToken!!)
        }
        try {
            val settingsRepository = SettingsRepository.getInstance()
            val settingsModel = settingsRepository.getSettings(requireContext())
            // The ad data is read only when pageListsToggle is set and not 0 and the first
            // pageListsAds entry has a non-empty ad_unit_id; its id and position are then logged.
            // A null ad_position makes the !! throw, and the catch absorbs it.
            if (settingsModel != null && settingsModel.app_monetization?.android?.pageListsToggle != null) {
                if (settingsModel.app_monetization?.android?.pageListsToggle == 0) {
                    //Do Nothing
                } else {
                    if (settingsModel.app_monetization?.android?.pageListsAds != null && settingsModel.app_monetization?.android?.pageListsAds!!.size > 0) {
                        val json = settingsModel.app_monetization?.android?.pageListsAds
                        if (json?.get(0)?.ad_unit_id.isNullOrEmpty()) {
                            //DO Nothing
                        } else {
                            val siteId = settingsModel.app_monetization?.android?.pageListsAds!![0].ad_unit_id!!
                            val positioAd = settingsModel.app_monetization?.android?.pageListsAds!![0].ad_position!!
                            val topAdView = binding.custAllPagesView.topAdView
                            val bottomAdView = binding.custAllPagesView.bottomAdView
                            SentryLogcatAdapter.d("CustomApp", "No Ad---- $siteId ---- $positioAd ")
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun loadPages(masterToken: String) {
        //Check if Network is Available
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        var isNetworkAvailable = false
        if (activeNetwork != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                isNetworkAvailable =
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }
        if (isNetworkAvailable) {
            binding.progressBar.setVisibility(View.VISIBLE)
            // The result arrives through the PagesObserver registered in onViewCreated, not as a
            // return value here.
            viewModel.getAllPages(masterToken)
        }else{
           binding.custAllPagesView.showNoInternet()
            // Without a network the spinner is hidden, since no request was started to end it.
            binding.progressBar.setVisibility(View.GONE)
        }
    }

    //Collect Categories from All List and divide into different levels
    fun addPage(item: GetAllPagesResponseList, level: Int) = collectLevel(item, level)

    fun collectLevel(item: GetAllPagesResponseList, level: Int) {
        // Recurses with level+1 until it equals item.level. An item whose level is below the
        // starting level, or null, never matches and is dropped without recursing.
        // Example: item.level 2 starting at 0 makes two recursive calls,
        // then files the item under key 2.
        try {
            val itemData = CategoryItem()
            if (item.level == level) {
                itemData.title = item.title
                itemData.id = item.id
                itemData.parentId = item.parent
                // Every filed item also goes into the flat pageItems list, besides its level's
                // group.
                pageItems.add(itemData)
                var itemsList: ArrayList<CategoryItem> = ArrayList()
                try {
                    // Reuses the level's existing list or starts a new one; the put below is what
                    // stores a new list in the map.
                    if (itemsByLevel.containsKey(level)) {
                        itemsList = itemsByLevel[level]!!
                    }
                    itemsList.add(itemData)
                }catch (e: Exception){
                    e.printStackTrace()
                }
                itemsByLevel[level] = itemsList
            } else {
                if ((item.level ?: level) <= level) return
                collectLevel(item, level + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Loop to get the parent catgeory and add the child categories in it
    fun buildTree() = linkChildren()

    fun linkChildren() {
        try {
            // Walks from the deepest level up to 1, so level 0 items are never given a parent. The
            // keys must have no gaps: with keys {0, 2} the size is 2, so level 1 is read,
            // itemsByLevel[1] is null, the !! throws and the catch ends the whole pass.
            for (level in itemsByLevel.size - 1 downTo 1) {
                val childLevel = itemsByLevel[level]
                val parentLevelNo = level - 1
                val parentLevel = itemsByLevel[parentLevelNo]!!
                for (child in childLevel!!) {
                    SentryLogcatAdapter.d("CustomApp","Level Parent ID------- ${child.parentId}")
                    val parentId = child.parentId
                    // A child is attached to every item one level up whose id equals its parentId,
                    // and stays unattached if none matches. Example: a level-2 child with parentId
                    // 7 joins the level-1 item whose id is 7.
                    for (index in parentLevel.indices) {
                        val parent = parentLevel[index]
                        if (parent.id == parentId) {
                            var subChild = parent.children
                            // A non-empty children list is copied into a new list with the child
                            // appended; a null one becomes a single-element list.
                            if (subChild != null) {
                                if (subChild.isNotEmpty()) {
                                    val childList = ArrayList<CategoryItem>()
                                    childList.addAll(subChild)
                                    childList.add(child)
                                    parent.children = childList
                                }
                            } else {
                                parent.children = listOf(child)
                                parentLevel[index] = parent
                            }

                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun showImages(
        imageUrls: List<String?>,
        index: Int,
        imageView: ImageView
    ) {
    }

    override fun openCategory(categoryItem: CategoryItem) {
        val id = categoryItem!!.id
        // The !! throws when pagesById has no entry for this id.
        val pageData = pagesById[id]!!
        val pageDetailFragment = PageDetailFragment()
        val bundle = Bundle()
        val settingsRepository = SettingsRepository.getInstance()
        val pageDataList = settingsRepository.pageData!!
        // An empty repository map is replaced by a new map holding only this page; otherwise this
        // page is added, or replaces the entry with the same id. pageData itself must be non-null,
        // or the !! above throws.
        if (pageDataList.size == 0) {
            val hashMap = HashMap<String, GetAllPagesResponseList>()
            hashMap[id!!] = pageData
            settingsRepository.pageData = hashMap
        } else {
            pageDataList[id!!] = pageData
            settingsRepository.pageData = pageDataList
        }
        // The same id serves as the map key stored above and as the pageId argument of the detail
        // fragment.
        bundle.putString("pageId", id)
        pageDetailFragment.arguments = bundle
        addFragment(pageDetailFragment)
    }
}
