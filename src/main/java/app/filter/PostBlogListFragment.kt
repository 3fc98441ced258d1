/*
 * Shows a paged list of posts, optionally limited to category or tag ids passed in the arguments,
 * with sort, filter and search each opening another fragment. onViewCreated reads settings and
 * arguments, builds a list adapter and a grid adapter on the AMSPostListView, then calls
 * loadPosts. loadPosts checks connectivity, writes the query into requestParams and the base view
 * model, and restarts two collectors that feed the same pagingData into both adapters.
 * openSortOptions and openFilter set a flag before navigating, and the activity-scoped
 * FilterViewModel observers act only while that flag is set. onPostFound caches posts by id so
 * onPostClicked can hand the chosen post to SettingsRepository before opening its detail page.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braderen.android.R
import app.braderen.android.network.models.ValueListFilter
import app.braderen.android.network.response.GetAllPagesResponseList
import app.braderen.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.category.CategoryListFragment
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import app.api.ApiClient
import app.network.ApiClientFactory
import data.SettingsRepository
import databinding.FragmentPostBlogListBinding
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import listeners.PostListener
import posts.DataListener
import postlist.GridLoadStateListener
import postlist.GridPostClickListener
import postlist.ListLoadStateListener
import postlist.ListPostClickListener
import postlist.PostAdapter
import postlist.PostListActions
import app.repository.SplashRepository
import t5.CategoryViewModel
import t5.FilterViewModel

class PostBlogListFragment :
    BaseFragment<FragmentPostBlogListBinding>(),
    CategoryListFragment, PostListener, PostListActions {

    /**
     * Read from the "fromSearch" argument; when no category or tag ids arrived, a true value hides
     * the title bar's right button.
     */
    private var isFromSearch = false
    @JvmField
    var sortRequested = false
    /**
     * Delegates through a property reference, so isSortOpen and sortRequested share one storage:
     * writing either changes both.
     */
    private var isSortOpen by this::sortRequested
    @JvmField
    var filterRequested = false
    /**
     * Same storage as filterRequested; set by openFilter and cleared by the filterModel observer
     * once it takes a result.
     */
    private var isFilterOpen by this::filterRequested
    private var isRefreshing = false

    @JvmField
    var postListView: AMSPostListView? = null
    @JvmField
    var categoryIds: ArrayList<String>? = null
    @JvmField
    var tagIds: ArrayList<String>? = null
    private var allPosts = false
    @JvmField
    var isCategoryPage = false
    /**
     * Same storage as isCategoryPage; set when category ids arrive in the arguments.
     */
    private var isCategoryFilterApplied by this::isCategoryPage
    @JvmField
    var isTagPage = false
    /**
     * Same storage as isTagPage; set only when tag ids arrive and category ids do not.
     */
    private var isTagFilterApplied by this::isTagPage

    private val viewModel by activityViewModels<FilterViewModel>()

    /**
     * Filled by onPostFound, emptied on view creation and at each connected loadPosts, and read by
     * onPostClicked.
     */
    private var postsById: HashMap<String, GetAllPagesResponseList> = hashMapOf()

    /**
     * Overridden by the postsViewStyle setting: "Grid" or "grid" gives true, and any other
     * non-null value such as "list" gives false.
     */
    private var isGridView = true
    /**
     * Used as the title bar heading unless the "postTitle" argument replaces it.
     */
    private var postTitle: String? = "Blogs"
    @JvmField
    var filterCategoryIds: ArrayList<String>? = arrayListOf()
    /**
     * Alias of filterCategoryIds; sent to FilterFragment and replaced by the filter result.
     */
    private var selectedCategoryIds by this::filterCategoryIds
    @JvmField
    var filterTagIds: ArrayList<String>? = arrayListOf()
    private var selectedTagIds by this::filterTagIds
    @JvmField
    var sortOption: SettingsRepository.SortOption = SettingsRepository.SortOption.DESC
    /**
     * Alias of sortOption; the DESC default is sent as "desc".
     */
    private var sortOrder by this::sortOption

    /** Set when an observer of the filter or sort result has taken one. */
    @JvmField
    var listUpdated = false
    /**
     * Sent as the "search" query value; replaced by the "searchValue" argument when present.
     */
    private var searchText: String? = ""

    /**
     * One map reused across loads; each connected loadPosts overwrites the same six keys, and
     * syncRequestParams hands it to the base view model.
     */
    private val requestParams = hashMapOf<String, String>()

    /**
     * Its formCategory and formTags flags come from the arguments, and its lists from
     * onFiltersLoaded; it is passed whole to FilterFragment.
     */
    private val filter = ValueListFilter()

    override fun onViewCreated(view: View) {
        val args = arguments
        postsById = hashMapOf()
        postListView = binding.postView
        postListView!!.setListener(this@PostBlogListFragment)
        // When settings is null the whole post_settings block is skipped, leaving grid view and no
        // search button.
        val settings = SettingsRepository.instance.loadSettings(requireContext())
        settings?.post_settings?.let {
            SettingsRepository.instance.showPublishDate = it.showPublishDateListing
            SentryLogcatAdapter.d("CustomApp", "Show Date --- " + it.showPublishDateListing)
            it.postsViewStyle?.let { style -> isGridView = style.equals("grid", true) }
            // The search button appears only when enablePostSearch is exactly 1.
            if (it.enablePostSearch == 1)
                binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.SEARCH)
        }

        // Each argument read has its own try block, so a failing read keeps the values read before
        // it; allPosts falls back to false.
        try {
            if (args != null && args.containsKey("allPost")) allPosts = args.getBoolean("allPost")
        } catch (e: Exception) {
            e.printStackTrace()
            allPosts = false
        }

        try {
            if (args != null && args.containsKey("postTitle"))
                postTitle = args.getString("postTitle")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With "allPost" true, category, tag and search arguments are ignored and the query
        // carries empty filters.
        if (!allPosts) {
            try {
                if (args != null && args.containsKey("categoryId"))
                    categoryIds = args.getStringArrayList("categoryId")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (args != null && args.containsKey("tagId")) tagIds =
                    args.getStringArrayList("tagId")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (args != null && args.containsKey("fromSearch"))
                    isFromSearch = args.getBoolean("fromSearch")

                if (args != null && args.containsKey("searchValue"))
                    searchText = args.getString("searchValue")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Categories take precedence: if both lists are given, only the category flags are
            // set, yet tagIds still holds the tags and loadPosts still sends them.
            if (!categoryIds.isNullOrEmpty()) {
                isCategoryFilterApplied = true
                filter.formCategory = true
            } else if (!tagIds.isNullOrEmpty()) {
                isTagFilterApplied = true
                filter.formTags = true
            } else if (isFromSearch) {
                binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.NONE)
            }
        }

        // Registers this fragment as the base view model's listener.
        baseViewModel.listener = this

        // Set up the list and grid adapters, layout managers and divider of the post list view
        val listView = postListView!!
        // isGrid chooses which of the two recycler views is shown.
        listView.isGrid = isGridView
        listView.isInitialized = true
        val listContext = listView.viewContext
        try {
            SentryLogcatAdapter.d("Base Library", "Inside Set Up Grid")
            // If viewContext is null the !! throws, and the catch still updates visibility with no
            // adapters attached.
            listView.listAdapter = PostAdapter(listContext!!, false, ListPostClickListener(listView))
            listView.gridAdapter = PostAdapter(listContext, true, GridPostClickListener(listView))
            listView.listAdapter!!.addLoadStateListener(ListLoadStateListener(listView))
            listView.gridAdapter!!.addLoadStateListener(GridLoadStateListener(listView))
        } catch (e: Exception) {
            e.printStackTrace()
            listView.updateListVisibility()
        }
        try {
            // The grid uses two columns with a vertical divider; the list below is a one-column
            // GridLayoutManager.
            val gridLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(listContext, 2)
            gridLayoutManager.isAutoMeasureEnabled = true
            listView.gridRecyclerView?.layoutManager = gridLayoutManager
            listView.gridRecyclerView?.adapter = listView.gridAdapter
            val divider = DividerItemDecoration(listContext, DividerItemDecoration.VERTICAL)
            divider.setDrawable(listView.resources.getDrawable(R.drawable.dr_divider_line))
            listView.gridRecyclerView?.addItemDecoration(divider)
            val listLayoutManager = GridLayoutManager(listContext, 1)
            listView.listRecyclerView?.layoutManager = listLayoutManager
            listView.listRecyclerView?.adapter = listView.listAdapter
            listView.updateListVisibility()
            listView.finishSetup()
        } catch (e: Exception) {
            e.printStackTrace()
            listView.updateListVisibility()
        }

        // Runs after the adapters exist, because the collectors submit pages only to non-null
        // adapters.
        loadPosts()
        binding.titleBarPosts.setTitleBarHeading(postTitle!!)
        binding.titleBarPosts.setTitleBarListener(this@PostBlogListFragment)

        if (args != null) {
            try {
                // Opened from the bottom bar, the left button becomes the menu when HomeActivity
                // has a side menu and is removed otherwise; a failed cast is caught.
                if (args.containsKey("fromBottom") && args.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).hasSideMenu())
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    else binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // LiveData delivers its latest value when the observer becomes active, including on a
        // recreated view after FilterFragment returns; the isFilterOpen guard lets only a result
        // requested by openFilter trigger a reload, and only once.
        viewModel.filterModel.observe(viewLifecycleOwner) { selectedIds ->
            if (isFilterOpen) {
                isFilterOpen = false
                // first holds category ids and second tag ids; both also become the ids loadPosts
                // sends.
                selectedCategoryIds = selectedIds.first
                selectedTagIds = selectedIds.second
                categoryIds = selectedCategoryIds
                tagIds = selectedTagIds
                loadPosts()
            }
        }
        viewModel.latestSort.observe(viewLifecycleOwner) { sort ->
            if (isSortOpen && sort != null) {
                isSortOpen = false
                sortOrder = sort
                loadPosts()
            }
        }
        if (settings != null) {
            try {
                if (settings.app_monetization?.android?.blogListsPageToggle != null &&
                    settings.app_monetization?.android?.blogListsPageToggle != 0
                ) {
                    val listsPageAds = settings.app_monetization?.android?.blogListsPageAds
                    if (listsPageAds != null && listsPageAds.size > 0) {
                        if (!listsPageAds[0]?.ad_unit_id.isNullOrEmpty()) {
                            val ads = settings.app_monetization?.android?.blogListsPageAds!![0]
                            val id = ads.ad_unit_id!!
                            val pos = ads.ad_position!!
                            val listsTopAdPlaceholderView = postListView!!.getTopAdView()
                            val listsBottomAdPlaceholderView = postListView!!.getBottomAdView()
                            requireContext()
                            SentryLogcatAdapter.d("CustomApp", "No Ad---- $id ---- $pos ")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRetryFailed() {
    }

    /**
     * Only the id and "fromPost" go in the bundle; the detail page finds the post itself through
     * SettingsRepository cachedPages.
     */
    override fun onPostClicked(itemId: DataListener) {
        try {
            val fragment = PageDetailFragment()
            val bundle = Bundle()
            var pages = SettingsRepository.instance.cachedPages!!
            val page = postsById[itemId.id]
            // An empty cache is swapped for a new map before the clicked post is stored under its
            // id.
            if (pages.size == 0) {
                pages = hashMapOf()
            }
            if (page != null) {
                pages[itemId.id!!] = page
            }
            SettingsRepository.instance.cachedPages = pages
            bundle.putString("postId", itemId.id)
            bundle.putBoolean("fromPost", true)
            fragment.arguments = bundle
            openFragment(fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPostFound(page: GetAllPagesResponseList) {
        // Posts with a null id are never cached, so clicking them opens the detail page with
        // nothing stored for that id.
        page.id?.let { postsById.put(it, page) }
    }

    override fun onSearchTextChanged(text: String?) {
    }

    override fun refreshPosts() {
        binding.postView.refresh()
    }

    override fun onLoadMore() {
    }

    /**
     * The flag is set before navigating so the latestSort observer accepts the chosen sort; the
     * current sort is passed as "sorting".
     */
    override fun openSortOptions() {
        isSortOpen = true
        val fragment = PostSortFragment()
        val bundle = Bundle()
        bundle.putSerializable("sorting", sortOrder)
        fragment.arguments = bundle
        openFragment(fragment)
    }

    override fun openFilter() {
        isFilterOpen = true
        val fragment = FilterFragment()
        val bundle = Bundle()
        // Ids go into the bundle only when the lists are non-empty, so FilterFragment sees no key
        // for an empty selection.
        if (selectedCategoryIds != null && selectedCategoryIds!!.size > 0) {
            bundle.putStringArrayList("categoryId", selectedCategoryIds)
        }
        if (selectedTagIds != null && selectedTagIds!!.size > 0) {
            bundle.putStringArrayList("tagId", selectedTagIds)
        }
        bundle.putSerializable("filterDetails", filter)
        fragment.arguments = bundle
        openFragment(fragment)
    }

    override fun onTitleBarLeftClick(button: AMSTitleBar.LeftButton?) {
        onTitleBarLeftButtonClick(button, this@PostBlogListFragment)
    }

    override fun onListEmpty() {
    }

    override fun onLoadFailed() {
    }

    /**
     * Only the SEARCH button is handled; it opens SearchFragment with "fromSearch" true.
     */
    override fun onTitleBarRightClick(button: AMSTitleBar.RightButton?) {
        if (button == AMSTitleBar.RightButton.SEARCH) {
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            val searchFragment = SearchFragment()
            searchFragment.setArguments(bundle)
            openFragment(searchFragment)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostBlogListBinding {
        return FragmentPostBlogListBinding.inflate(inflater, container, false)
    }

    /**
     * Copies only the category and tag lists, leaving this fragment's formCategory and formTags
     * flags unchanged.
     */
    override fun onFiltersLoaded(filter: ValueListFilter) {
        filter.apply {
            this@PostBlogListFragment.filter.categoriesList = categoriesList
            this@PostBlogListFragment.filter.tagList = tagList
        }
    }

    override fun createPresenter(): SplashRepository {
        return SplashRepository(ApiClientFactory.create() as ApiClient)
    }

    override fun syncRequestParams() {
        baseViewModel.requestParams = requestParams
    }

    fun reloadPosts() = loadPosts()

    /**
     * Without a connection it shows the no-network state and leaves postsById and the running
     * collectors untouched.
     */
    fun loadPosts() {
        val cm =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val capabilities = activeNetwork?.let { cm.getNetworkCapabilities(it) }
        // Only Wi-Fi or cellular transport counts; a network offering neither, such as one with
        // only Ethernet, takes the no-network branch.
        val connected = (capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
        if (connected) {
            // Cleared so that clicks resolve only posts reported by this load.
            postsById = hashMapOf()
            postListView!!.showLoader(isRefreshing)
            // A missing "masterToken" reads as "0", which is non-empty, so the request is still
            // built.
            val token = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("masterToken", "0").toString()
            if (token.isNotEmpty()) {
                // The when covers all three SortOption values, so sort is always one of "asc",
                // "desc" or "featured".
                val sort = when (sortOrder) {
                    SettingsRepository.SortOption.ASC -> {
                        "asc"
                    }

                    SettingsRepository.SortOption.DESC -> {
                        "desc"
                    }

                    SettingsRepository.SortOption.FEATURE -> {
                        "featured"
                    }
                }

                // Ids are joined with commas, for example ["3","7"] becomes "3,7"; null or empty
                // lists send "".
                val category = if (categoryIds?.isNotEmpty() == true)
                    categoryIds!!.joinToString(separator = ",") else ""
                val tags = if (tagIds?.isNotEmpty() == true)
                    tagIds!!.joinToString(separator = ",") else ""

                // Every load asks for 20 items starting at skip 0, so changing sort or filter
                // always restarts from the first page.
                val pLimit = 20

                requestParams["sorting"] = sort
                requestParams["search"] = searchText!!
                requestParams["limit"] = pLimit.toString()
                requestParams["skip"] = "0"

                requestParams["filter[category]"] = category
                requestParams["filter[post_tag]"] = tags

                baseViewModel.requestParams = requestParams
                // Cleared on every load, before collection begins.
                SettingsRepository.instance.excludedIds = ""
                // Every call starts two more collectors on the fragment's lifecycle scope, and
                // cancels those that earlier calls started.
                lifecycleScope.coroutineContext.cancelChildren()
                // Both collectors read the same pagingData flow, so the grid and list adapters
                // each receive every page and switching view needs no reload.
                lifecycleScope.launch {
                    baseViewModel.pagingData.collect {
                        val listView = postListView!!
                        if (listView.gridAdapter != null) {
                            SentryLogcatAdapter.d("Base Library", "Inside Submit Grid")
                            listView.gridAdapter!!.submitData(it)
                        }
                    }
                }
                lifecycleScope.launch {
                    baseViewModel.pagingData.collect {
                        val listView = postListView!!
                        if (listView.listAdapter != null) {
                            SentryLogcatAdapter.d("Base Library", "Inside Submit list")
                            listView.listAdapter!!.submitData(it)
                        }
                    }
                }
            }

        } else {
            // Reached when the connectivity check fails.
            binding.postView.showNoNetwork()
        }
    }

}
