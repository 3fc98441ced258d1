/*
 * Shows one CMS page or blog post, built from its list of content blocks. onViewCreated reads
 * pageId, postId and fromPost from the arguments and looks the item up in SettingsRepository's
 * caches. If the item is not cached, it asks the view model for details when a Wi‑Fi or cellular
 * network is active, and the results reach the observers registered on pageLoaded and postLoaded.
 * populateContent first calls applySettings, which merges the global post settings with the item's
 * own overrides. It then turns each enabled block into a PageData row of a PageCache and hands
 * that cache to the custom pages view. For posts with related posts enabled, getPostDataSort
 * builds the query map and collects the view model's sorted posts into the same view, while the
 * callback overrides open detail, list, web, gallery, mail or dial screens.
 */
package app.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.braderen.android.network.models.ValueListFilter
import app.braderen.android.network.response.AuthorData
import app.braderen.android.network.response.Categories
import app.braderen.android.network.response.Content
import app.braderen.android.network.response.GetAllPagesResponseList
import app.braderen.android.network.response.Tags
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.braderen.android.ui.activities.GalleryActivity
import app.braderen.android.ui.activities.HomeActivity
import app.base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import app.category.CategoryItem
import app.category.CustomPageCallbacks
import app.category.PageCache
import app.category.PageData
import databinding.FragmentPagesDetailBinding
import app.filteritem.FilterItem
import io.sentry.android.core.SentryLogcatAdapter
import posts.DataListener
import kotlinx.coroutines.launch
import listeners.PostListener
import app.api.ApiClient
import app.network.ApiClientFactory
import data.SettingsRepository
import app.repository.SplashRepository
import theme.ThemeManager
import t5.CategoryViewModel
import t5.getPageDetails
import t5.getPostDetails
import java.text.SimpleDateFormat
import java.util.Date

class PageDetailFragment : BaseFragment<FragmentPagesDetailBinding>(), CustomPageCallbacks , PostListener{
    /**
     * The display flags start false and are only switched on in applySettings, either by global
     * post settings equal to 1 or by the item's own values when it overrides them.
     */
    private var showTags : Boolean = false
    private var showAuthor : Boolean = false
    private var showRelatedPosts : Boolean = false
    /**
     * Picks the relation used for related posts: "categories", "tags", "authors" or "featured";
     * applySettings turns related posts off for any other value.
     */
    private var relatedTo : String?= null
    private var showPublishDate : Boolean = false
    /**
     * Set only when relatedTo is "authors" and the author has an id; getPostDataSort then sends it
     * as the author query parameter.
     */
    private var authorId: String? = null
    /**
     * The initial true is replaced in applySettings before any flag is read, so it has no effect
     * of its own.
     */
    private var overridePostMaster: Boolean = true
    /**
     * The item being shown, taken from a cache in onViewCreated; applySettings reads its overrides
     * and related ids from this field, while populateContent renders the argument it is given.
     */
    @JvmField
    var page: GetAllPagesResponseList? = null
    private var pageId: String? = null
    private var postId: String? = null
    /**
     * True when the item is a blog post; it selects the posts cache, the title header layout, the
     * tags row and the related posts section.
     */
    private var fromPost: Boolean = false
    /**
     * Read from CMS_SHARED_PREFERENCES with "0" as the fallback when no token is stored.
     */
    private var masterToken: String? = null
    /**
     * Filled by applySettings from the item's categories or tags and joined with commas for the
     * related-posts query.
     */
    private var categoryIds: ArrayList<String>? = null
    private var tagIds: ArrayList<String>? = null
    private var showCategories : Boolean = false
    /**
     * DESC unless applySettings switches it to FEATURE for relatedTo "featured"; getPostDataSort
     * maps it to the sorting parameter.
     */
    private var sortOrder : SettingsRepository.SortOption = SettingsRepository.SortOption.DESC
    /**
     * The same map is reused across getPostDataSort calls, so a key such as author stays once set,
     * because it is only ever added, never removed.
     */
    private val queryParams: HashMap<String, String> = HashMap()

    companion object {
        // Value sent as skip, so the related posts query starts at the first result.
        const val START_INDEX = 0
    }

    /**
     * Only logs; hiding or showing this fragment triggers no reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        SentryLogcatAdapter.d("Base Library", "OnHidden")
    }

    override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.d("CustomApp", "Inside on Pause----")
    }

    override fun createPresenter(): SplashRepository {
        // The cast throws ClassCastException if the factory returns a client of another type.
        val api = ApiClientFactory.getApiClient() as ApiClient
        return SplashRepository(api)
    }
    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentPagesDetailBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentPagesDetailBinding.inflate(inflater, group, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments

        // Each argument is read in its own try block, so a failure on one key still lets the later
        // keys be read.
        try {
            if (args != null && args.containsKey("pageId")) {

                pageId = args.getString("pageId")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            if (args != null && args.containsKey("fromPost")) {

                fromPost = args.getBoolean("fromPost")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (args != null && args.containsKey("postId")) {

                postId = args.getString("postId")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The post cache is checked first and the page cache second, so when both ids are present
        // the page lookup wins; a missing id leaves page null, and a null cache map throws into
        // the catch below.
        try {
            if (fromPost && postId != null) {

                page = SettingsRepository.instance.postsById!![postId!!]
            }
            if (pageId != null) {

                page = SettingsRepository.instance.pagesById!![pageId!!]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // When the fragment is opened from the bottom navigation, the left title bar button
            // becomes the menu button if the HomeActivity has a side menu, and is hidden
            // otherwise.
            if (args != null && args.containsKey("fromBottom")) {

                if (args.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).hasSideMenu())
                        binding.custPagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    else
                        binding.custPagesView.setLeftButton(AMSTitleBar.LeftButton.NONE)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The listener is registered and the progress bar shown before any load, so that
        // populateContent or the no-internet branch can hide it later.
        binding.custPagesView.setPageListener(this)
        binding.progressBar1.visibility = View.VISIBLE
        // A null page means the item was not cached, so it must be fetched; the page id branch is
        // tried before the post id branch.
        if (page == null) {
            if (!pageId.isNullOrEmpty()) {
                pageId?.let { pageId ->
                    val sharedPreference =
                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                    // This writes the field, unlike the post branch below, which keeps its token
                    // in a local variable and leaves the field unchanged.
                    masterToken = sharedPreference.getString("masterToken", "0")
                        .toString()
                    binding.progressBar1.visibility = View.VISIBLE
                    val cm = requireContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val activeNetwork = cm.activeNetwork
                    val networkCapabilities =
                        if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null

                    // Only a Wi‑Fi or cellular transport counts as connected; no active network,
                    // or one with neither transport such as Ethernet alone, shows the no-internet
                    // view and hides the progress bar.
                    val isConnected = networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            )
                    if (isConnected) {
                        // The reply is not returned here; it arrives through the observers
                        // registered after this block, and LiveData hands its latest value to an
                        // observer when it is added.
                        viewModel.getPageDetails(masterToken!!, pageId)

                    } else {
                        binding.custPagesView.showNoInternet()
                        binding.progressBar1.visibility = View.GONE
                    }
                }
            } else {
               // Reached only when pageId is null or empty, so a post id is used only when no page
               // id was passed.
               if (!postId.isNullOrEmpty()) {
                    postId?.let { postId ->

                        val sharedPreference =
                            requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES",
                                Context.MODE_PRIVATE
                            )
                        val masterToken = sharedPreference.getString("masterToken", "0")
                            .toString()
                        val cm = requireContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE
                        ) as ConnectivityManager
                        val activeNetwork = cm.activeNetwork
                        val networkCapabilities =
                            if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null

                        val isConnected = networkCapabilities != null && (
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                )
                        if (isConnected) {

                            viewModel.getPostDetails(masterToken, postId)

                        } else {
                            binding.custPagesView.showNoInternet()
                            binding.progressBar1.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // A cached item is rendered at once, and its id is then copied into whichever of
            // postId or pageId matches fromPost.
            populateContent(page)
            if (fromPost) {
                postId = page!!.id
            } else {
                pageId = page!!.id
            }
        }

        // Both observers are registered on every path, including the cached one, so a later value
        // pushed to either stream still reaches this fragment.
        viewModel.pageLoaded.observe(viewLifecycleOwner,PostListRefreshListener(this))
        viewModel.postLoaded.observe( viewLifecycleOwner,AllPagesObserver(this))
        try {
            val settingsRepository = SettingsRepository.instance
            val data: SettingsResponse? = settingsRepository.getSettings(requireContext())
            // The check needs a non-null, non-zero toggle, a non-empty ad list and a non-empty ad
            // unit id on the first ad; ad_position with !! throws into the catch if it is null.
            if (data != null && data.app_monetization?.android?.pageOrBlogDetailPageToggle != null && data.app_monetization?.android?.pageOrBlogDetailPageToggle != 0 && data.app_monetization?.android?.pageOrBlogDetailPageAds != null && data.app_monetization?.android?.pageOrBlogDetailPageAds!!.size > 0 && !data.app_monetization?.android?.pageOrBlogDetailPageAds?.get(
                    0
                )?.ad_unit_id.isNullOrEmpty()
            ) {
                val adUnitId = data.app_monetization?.android?.pageOrBlogDetailPageAds!!.get(0).ad_unit_id!!
                val adPosition = data.app_monetization?.android?.pageOrBlogDetailPageAds!!.get(0).ad_position!!
                // The shown branch only fetches the top and bottom ad views and logs the first
                // ad's unit id and position.
                val topAdView = binding.custPagesView.getTopAdView()
                val bottomAdView = binding.custPagesView.getBottomAdView()
                SentryLogcatAdapter.d(
                    "CustomApp",
                    "No Ad---- " + adUnitId + " ---- " + adPosition + " "
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A tapped related post opens a new detail fragment in post mode; a null or empty id is
     * ignored.
     */
    override fun setDataListener(positionItem: DataListener) {
        if(!positionItem.id.isNullOrEmpty())
        {
            SentryLogcatAdapter.d("CustomApp","post Blog clicked")
            val fragment = PageDetailFragment()
            val bundle = Bundle()
            bundle.putString("postId", positionItem.id)
            bundle.putBoolean("fromPost",true)
            fragment.arguments = bundle
            openFragment(fragment)
        }
    }
    override fun onRefresh() {}

    override fun setTitleBarListener(side: AMSTitleBar.LeftButton) {
        // Title bar clicks are handled by the base class's onTitleBarClick.
        onTitleBarClick(side, this)
    }

    override fun onPostFound(page: GetAllPagesResponseList) {

    }

    override fun openCategory(categoryItem: CategoryItem) {
    }

    override fun openPage(
        id: String?,
        title: String?,
        isCategory: Boolean
    ) {
        // A null id throws here. The single id is wrapped in a list, so openPage("12", "News",
        // true) opens PostBlogListFragment with categoryId = ["12"] and postTitle "News", and with
        // isCategory false it opens it with tagId instead.
        if(id!!.isNotEmpty())
        {
            val postIds: ArrayList<String> = ArrayList()
            postIds.add(id)
            val fragment: Fragment = PostBlogListFragment()
            val bundle = Bundle()
            if (isCategory) {
                bundle.putStringArrayList("categoryId", postIds)
            } else {
                bundle.putStringArrayList("tagId", postIds)
            }
            bundle.putString("postTitle", title)
            fragment.arguments = bundle
            openFragment(fragment)
        }
    }
    override fun showImages(
        imageUrls: List<String?>,
        position: Int,
        view: ImageView
    ) {
        val activity: Activity = requireActivity()
        // The tapped view becomes a shared element named "sharedTransition" for the transition
        // into GalleryActivity, which gets the start position and the full URL list.
        val options = ActivityOptions.makeSceneTransitionAnimation(
            activity, view, "sharedTransition"
        )
        // The list is copied into an ArrayList because putStringArrayListExtra needs one; null
        // entries are kept.
        val imageList = ArrayList(imageUrls)

        val intent = Intent(activity, GalleryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("viewPosition", position)
        intent.putStringArrayListExtra("imageList", imageList)
        activity.startActivity(intent, options.toBundle())
    }

    /**
     * Builds the related-posts query and starts collecting its results. For example, categoryIds
     * ["3","7"], no tags and DESC give sorting=desc, filter[category]=3,7, filter[post_tag] empty,
     * limit 20 and skip 0.
     */
    fun getPostDataSort() {
        val sharedPreference = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        masterToken = sharedPreference.getString("masterToken", "0").toString()
        // The fallback "0" is non-empty, so the query also runs when no token was stored.
        if(masterToken!!.isNotEmpty()) {
            var fCategoryIds = ""
            if (categoryIds != null && categoryIds!!.isNotEmpty()) {
                if (categoryIds!!.size > 0)
                    fCategoryIds = categoryIds!!.joinToString(",")
            }

            var fTagIds = ""
            if (tagIds != null && tagIds!!.isNotEmpty()) {
                if (tagIds!!.size > 0)
                    fTagIds = tagIds!!.joinToString(",")
            }

            // As an expression, this when has to cover every SortOption value; FEATURE is sent as
            // "featured".
            val orderBy =
                when (sortOrder) {
                    SettingsRepository.SortOption.ASC -> "asc"
                    SettingsRepository.SortOption.DESC -> "desc"
                    SettingsRepository.SortOption.FEATURE -> "featured"
                }

            queryParams["sorting"] = orderBy
            queryParams["search"] = ""
            queryParams["limit"] = 20.toString()
            queryParams["skip"] = START_INDEX.toString()
            queryParams["filter[category]"] = fCategoryIds
            queryParams["filter[post_tag]"] = fTagIds
            // author is added only for author-related posts, and stays in the reused map
            // afterwards.
            if(authorId!=null)
                queryParams["author"] = authorId!!

            // The view model receives the whole map, so it must be fully built before the flow
            // below is collected.
            viewModel.queryParams = queryParams

            // The current post id is stored as excludedIds on the shared SettingsRepository
            // singleton before collection starts.
            SettingsRepository.instance.excludedIds = postId


            // Each call launches a new collector on the view's lifecycle scope; repeated calls
            // collect the same flow more than once.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.sortedPosts.collect(
                    SortedPostsCollector(
                        this@PageDetailFragment
                    )
                )
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun populateContent(page: GetAllPagesResponseList?) {
        if (page != null) {
            // Runs before the rows are built, because the flags it sets decide the title header,
            // the tags row and the related posts.
            applySettings()
            val pageCache = PageCache()
            val content: MutableList<Content> = page.content

            // next free position in the page adapter
            var i = 0
            try {
                // Sorts the item's own content list in place by position, so page.content stays
                // reordered after this call.
                if (content.size > 1) {
                    content.sortWith(ContentPositionComparator())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // index counts every sorted block, including disabled ones, while i counts only
                // the rows actually added; the image rule below uses index.
                for (index in 0 until content.size) {
                    val item = content[index]
                    // Only blocks with status 1 are shown; other blocks take no row.
                    if (item.status == 1) {
                        // var, because the post title branch replaces this row with a fresh one.
                        var pageData = PageData()
                        val type = item.itemType
                        if (type != null) {
                            // The numbers passed to setType pick the row layout. A null or
                            // unlisted itemType still adds an unconfigured PageData, and an
                            // exception from an unguarded !! below ends the whole loop through the
                            // outer catch.
                            when (type) {
                                "custom_video" -> {
                                    pageData.setType(15)
                                    var customVideoUrl: String?
                                    if (item.value?.customVideo?.videoSourceFile != null) {
                                        customVideoUrl =
                                            item.value?.customVideo?.videoSourceFile?.sourceFile ?: ""
                                        customVideoUrl =
                                            SettingsRepository.instance
                                                .getMediaUrl(customVideoUrl)
                                    } else {
                                        customVideoUrl =
                                            item.value?.customVideo?.videoSourceUrl?.sourceFile ?: ""
                                    }
                                    pageData.setLink(customVideoUrl)
                                    val thumbImage =
                                        item.value?.customVideo?.imageThumbNail?.sourceFile
                                    if (thumbImage != null) {
                                        pageData.setImageUrl(SettingsRepository.instance.getMediaUrl(thumbImage))
                                    } else {
                                        pageData.setImageUrl("")
                                    }
                                    // The size is read only when a height is present. "240" and
                                    // "320" give 240F and 320F, a missing width gives 0F, and a
                                    // non-integer such as "12.5" throws NumberFormatException,
                                    // which ends the loop.
                                    if(!item.style?.height.isNullOrEmpty()) {
                                        pageData.setVideoHeight(
                                            item.style?.height?.toInt()?.toFloat() ?: 0F
                                        )

                                        pageData.setVideoWidth(
                                            item.style?.width?.toInt()?.toFloat() ?: 0F
                                        )
                                    }else{
                                        pageData.setVideoHeight(0F)
                                        pageData.setVideoWidth(0F)
                                    }
                                    SentryLogcatAdapter.d(
                                        "CustomApp",
                                        SettingsRepository.instance
                                            .getMediaUrl(item.value?.customVideo?.imageThumbNail?.sourceFile ?: "")
                                    )
                                    SentryLogcatAdapter.d(
                                        "CustomApp",
                                        SettingsRepository.instance
                                            .getMediaUrl(item.value?.customVideo?.videoSourceFile?.sourceFile ?: "")
                                    )
                                }
                                "youtube_video" -> {
                                    pageData.setType(16)
                                    if (item.value?.youtubeVideo?.videoId != null) {
                                        pageData.setLink(
                                            "https://www.youtube.com/embed/" + item.value?.youtubeVideo?.videoId
                                        )
                                    } else {
                                        pageData.setLink("")
                                    }
                                }
                                "vimeo_video" -> {
                                    pageData.setType(16)
                                    // No null check here, so a missing Vimeo id is concatenated as
                                    // the text "null".
                                    pageData.setLink("https://player.vimeo.com/video/" + item.value?.vimeoVideo?.videoId)
                                }
                                "facebook_video" -> {
                                    pageData.setType(16)
                                    // The Facebook video URL is appended as stored after href=.
                                    pageData.setLink("https://www.facebook.com/plugins/video.php?href=" + item.value?.facebookVideo?.videoUrl)
                                }
                                "paragraph" -> {
                                    // This has its own try, so a null paragraph text only skips
                                    // the cleanup, and the type-3 row is still added without text.
                                    try {


                                        pageData.setType(3)
                                        var text = item.value?.paragraph?.text
                                        // Removes empty inline tags and blank paragraphs; for
                                        // example "<p>Hi</p><p><br></p>" becomes "<p>Hi</p>".
                                        text = text!!.replace("<strong></strong>", "")
                                        text = text.replace("<em></em>", "")
                                        text = text.replace("<p><br></p>", "")
                                        text = text.replace("<p><em><br></em></p>", "")
                                        text = text.replace("<p><em><strong><br></strong></em></p>", "")
                                        text = text.replace("<p><strong><em><br></em></strong></p>", "")
                                        text = text.replace("<p><strong><br></strong></p>", "")
                                        pageData.setText(text)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                                "heading" -> {
                                    pageData.setType(2)
                                    // A null heading text is not caught here and ends the loop.
                                    // The alignment codes are center 3, right 1 and left 2; any
                                    // other value keeps PageData's default.
                                    pageData.setText(item.value?.heading?.text!!)
                                    var aligment = ""
                                    if (item.style?.textAlign != null) {
                                        aligment = item.style?.textAlign!!
                                    }
                                    if (aligment.isNotEmpty()) {
                                        if (aligment == "center") {
                                            pageData.setAlignment(3)
                                        } else if (aligment == "right") {
                                            pageData.setAlignment(1)
                                        } else if (aligment == "left") {
                                            pageData.setAlignment(2)
                                        }
                                    }
                                }
                                "image" -> try {
                                    // On a page, but not on a post, the block at sorted index 1
                                    // uses the type 11 layout instead of 4, so content sorted as
                                    // [title, image, …] shows that image with type 11.
                                    if (index == 1 && !fromPost) {
                                        pageData.setType(11)
                                    } else {
                                        pageData.setType(4)
                                    }
                                    pageData.setImageUrl(
                                        SettingsRepository.instance
                                            .getMediaUrl(item.value?.image?.sourceFile)
                                    )
                                    SentryLogcatAdapter.d(
                                        "CustomApp",
                                        SettingsRepository.instance
                                            .getMediaUrl(item.value?.image?.sourceFile)
                                    )
                                    pageData.setAspectRatio(item.style?.aspectRatio)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                "gallery" -> {
                                    // Entries with a null sourceFile are skipped. When the gallery
                                    // list is null, only the type is set, with no images, columns
                                    // or aspect ratio.
                                    pageData.setType(5)
                                    val galleryUrl = ArrayList<String>()
                                    val list = item.value?.gallery
                                    if (list != null) {
                                        for (pos in list.indices) {
                                            if (list[pos].sourceFile != null) {
                                                galleryUrl.add(SettingsRepository.instance.getMediaUrl(list[pos].sourceFile!!))
                                            }
                                        }
                                        pageData.setGalleryImages(galleryUrl)
                                        pageData.setColumns(item.style?.column)
                                        pageData.setAspectRatio(item.style?.aspectRatio)
                                    }
                                }
                                "button" -> {
                                    pageData.setType(7)
                                    pageData.setText(item.value?.button?.text!!)
                                    // A color object with app_data takes precedence over the plain
                                    // color string, which becomes a solid brush with opacity "1";
                                    // with neither, no color is set.
                                    if (item.style?.buttonColorObject != null && item.style?.buttonColorObject?.app_data != null) {
                                        pageData.setButtonColor(
                                            ThemeManager.createBrush(item.style?.buttonColorObject?.app_data!!)
                                        )
                                    } else if (item.style?.buttonColor != null) {
                                        pageData.setButtonColor(
                                            ThemeManager.createSolidBrush(
                                                item.style?.buttonColor!!, "1"
                                            )
                                        )
                                    }
                                    if (item.style?.textColorObject != null && item.style?.textColorObject?.app_data != null) {
                                        pageData.setTextColor(
                                            ThemeManager.createGradient(
                                                item.style?.textColorObject!!.app_data!!
                                            )
                                        )
                                    } else if (item.style?.textColor != null) {
                                        pageData.setTextColor(
                                            ThemeManager.createSolidBrush(
                                                item.style?.textColor!!, "1"
                                            )
                                        )
                                    }
                                    // The link and target stored here are what showPageData reads
                                    // when the button is tapped.
                                    pageData.setLink(item.value?.button?.link)
                                    pageData.setTarget(item.value?.button?.target)
                                }
                                "code" -> {
                                    pageData.setType(6)
                                    // A null code text ends the loop, like the heading.
                                    pageData.setText(item.value?.code?.text!!)
                                }

                                "separator" -> {
                                    // Uses the same color precedence as the button: the object's
                                    // app_data first, then the plain color with opacity "1".
                                    pageData.setType(9)
                                    pageData.setHeight(item.style?.height)
                                    if (item.style?.colorObject != null && item.style?.colorObject?.app_data != null) {
                                        pageData.setDividerColor(
                                            ThemeManager.createBrush(item.style?.colorObject?.app_data!!)
                                        )
                                    } else if (item.style?.color != null) {
                                        pageData.setDividerColor(
                                            ThemeManager.createSolidBrush(
                                                item.style?.color!!, "1"
                                            )
                                        )
                                    }
                                }
                                "spacer" -> {
                                    pageData.setType(8)
                                    pageData.setHeight(item.style?.height)
                                }

                                "title" -> {
                                    // A page title is a single type-1 row. A post title adds a
                                    // type-12 header row, carrying the title plus the date, author
                                    // and categories allowed by the flags, and then an empty
                                    // type-1 row, so it uses two rows.
                                    pageData.setType(1)
                                    if (fromPost) {
                                        val pageTitle = PageData()
                                        pageTitle.setType(2)
                                        pageTitle.setText(item.value?.title?.text!!)

                                        try {
                                            val pageCreatedAt = PageData()
                                            val creationTime =
                                                page.createdAt
                                            val myDate: Date?
                                            var format =
                                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                                            // The trailing Z of createdAt is replaced with +0000
                                            // so that the Z pattern letter can parse it. The date
                                            // is rendered as "d MMM yyyy " with a trailing space,
                                            // in the default locale and time zone.
                                            myDate =
                                                format.parse(
                                                    creationTime!!.replace("Z","+0000")

                                                )
                                            format = SimpleDateFormat("d MMM yyyy ")
                                            val date = if (myDate != null) {
                                                format.format(myDate)
                                            } else {
                                                null
                                            }
                                            pageCreatedAt.setType(12)
                                            pageCreatedAt.setText(item.value?.title?.text!!)
                                            if (showPublishDate) {
                                                pageCreatedAt.setDate(date)
                                            }
                                            if (showAuthor) {
                                                // Name and profile image are each set only when
                                                // non-empty; the profile image is used as given,
                                                // without getMediaUrl.
                                                try {
                                                    val author =
                                                        page.authorData
                                                    if(author!=null) {
                                                        if (!author.name.isNullOrEmpty()) {
                                                            pageCreatedAt.setAuthorName(author.name)
                                                        }
                                                        if (!author.profileImage.isNullOrEmpty()) {
                                                            pageCreatedAt.setImageUrl(
                                                                author.profileImage
                                                            )
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                            if (showCategories) {
                                                // Each category is copied into a FilterItem with its
                                                // name and id for the header row.
                                                if (page.categories.size > 0) {
                                                    val categoriesList = ArrayList<FilterItem>()
                                                    val categories =
                                                        page.categories
                                                    categories.forEach {
                                                        val category =
                                                            FilterItem()
                                                        category.setName(it
                                                            .name)
                                                        category.setId(it.id)
                                                        categoriesList.add(category)
                                                    }
                                                    pageCreatedAt.setCategories(categoriesList)
                                                }
                                            }
                                            // The header row is added only if date parsing and the
                                            // steps above succeed; on an exception it is skipped,
                                            // while the empty title row below is still added.
                                            pageCache.items[i++] = pageCreatedAt


                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        pageData = PageData()
                                        pageData.setType(1)
                                        pageData.setText("")
                                    } else {
                                        pageData.setText(item.value?.title?.text!!)
                                    }


                                }
                            }
                        }
                        // Stores the row at the next free position and advances i.
                        pageCache.items[i++] = pageData
                    }
                }

                // Tags are shown only on posts with tags enabled and at least one tag; the row
                // goes into slot i without advancing it, since it is the last row.
                if (showTags && fromPost) {
                    val pageTags = PageData()

                    if (page.tags.size > 0) {
                        val categoriesList = ArrayList<FilterItem>()
                        val categories = page.tags
                        categories.forEach {
                            val category = FilterItem()
                            category.setName(it.name)
                            category.setId(it.id)
                            categoriesList.add(category)
                        }
                        pageTags.setType(13)
                        pageTags.setTags(categoriesList)
                        SentryLogcatAdapter.d(
                            "CustomApp",
                            "Tag added --- " + i
                        )
                        pageCache.items[i] = pageTags
                    }
                }

            } catch (ex: Exception) {
                // Any exception ends the loop here, but the rows built so far are still handed to
                // the view below.
                ex.printStackTrace()
                binding.progressBar1.visibility = View.GONE
            }
            binding.custPagesView.setViewAdapter(pageCache)
            binding.custPagesView.notifyDataChanged()
            // Related posts need both the post mode and the flag that applySettings may have
            // turned off. The fragment is registered as the view model's post listener before the
            // query starts.
            if (showRelatedPosts && fromPost) {
                viewModel.setPostListener(this)
                binding.custPagesView.showRelatedPostsView()
                getPostDataSort()
            }
            binding.progressBar1.visibility = View.GONE
        }
    }



    override fun reloadPage() {
    }

    override fun onRetryFailed() {
        // A failed retry stops both the view's loader and the progress bar.
        hideLoading()
    }

    override fun openLink(link: String?) {
    }

    fun hideLoading() {
        binding.custPagesView.hideLoader()
        binding.progressBar1.visibility = View.GONE
    }

    fun applySettings() {
        // Global post settings only turn flags on and never reset them to false, so a flag
        // switched on by an earlier call stays on unless the item overrides it.
        try {
            val settingsRepository = SettingsRepository.instance
            val data: SettingsResponse? = settingsRepository.getSettings(requireContext())
            if (data?.post_settings != null) {
                if (data.post_settings!!.showCategories != null) {
                    if (data.post_settings!!.showCategories == 1) {
                        showCategories = true
                    }
                }

                if (data.post_settings!!.showTags != null) {
                    if (data.post_settings!!.showTags == 1) {
                        showTags = true
                    }
                }
                if (data.post_settings!!.showAuthor != null) {
                    if (data.post_settings!!.showAuthor == 1) {
                        showAuthor = true
                    }
                }

                if (data.post_settings!!.showRelatedPosts != null) {
                    if (data.post_settings!!.showRelatedPosts == 1) {
                        showRelatedPosts = true
                    }
                }

                if (data.post_settings!!.showPublishDate != null) {
                    if (data.post_settings!!.showPublishDate == 1) {
                        showPublishDate = true
                    }
                }

                if (data.post_settings!!.relatedTo != null) {
                    relatedTo = data.post_settings!!.relatedTo
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {

            // A null page or a missing value gives false, which leaves the global settings in
            // force.
            overridePostMaster = page?.overridePostMaster != null && page?.overridePostMaster == 1
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // An override replaces all five flags with the item's own values, missing values counting
        // as false; relatedTo is replaced only when the item has one.
        if (overridePostMaster) {
            showCategories =  page?.showCategories != null && page?.showCategories == 1
            showTags =  page?.showTags != null && page?.showTags == 1
            showAuthor = page?.showAuthor != null && page?.showAuthor == 1
            showRelatedPosts = page?.showRelatedPost != null && page?.showRelatedPost == 1
            showPublishDate = page?.showPublishDate != null && page?.showPublishDate == 1
            if(page?.relatedTo != null)
                relatedTo = page?.relatedTo
        }

        // Turns relatedTo into query inputs. "tags" with tags 5 and 9 gives tagIds ["5","9"],
        // "categories" works the same way with categories, and an empty list turns related posts
        // off.
        if (relatedTo != null && showRelatedPosts) {
            when (relatedTo) {
                "categories" -> {
                    if (page?.categories != null && page?.categories!!.size > 0) {
                        categoryIds = ArrayList<String>()
                        val list: ArrayList<Categories> = page?.categories!!
                        for (category in list) {
                            showRelatedPosts = true
                            categoryIds!!.add(category.id!!)
                        }
                    } else {
                        showRelatedPosts = false
                    }
                }
                "tags" -> {
                    if (page?.tags != null && page?.tags!!.size > 0) {
                        tagIds = ArrayList<String>()
                        val list: ArrayList<Tags> = page?.tags!!
                        for (tag in list) {
                            showRelatedPosts = true
                            tagIds!!.add(tag.id!!)
                        }
                    } else {
                        showRelatedPosts = false
                    }
                }
                "authors" -> {
                    // A null authorData throws into the catch and leaves authorId unset, while
                    // related posts stay on.
                    try {
                        val authorData:AuthorData? = page?.authorData
                        if(!authorData!!.id.isNullOrEmpty())
                            authorId = authorData.id
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "featured" -> {
                    // "featured" collects no ids and only changes the sort order.
                    sortOrder = SettingsRepository.SortOption.FEATURE
                }
                else -> {
                    showRelatedPosts = false
                }
            }
        }
    }

    override fun showPageData(pageData: PageData) {
        // Routes a button tap by the prefix of its target, so any target starting with "page",
        // "post", "url", "email" or "phone" matches. A null or empty link, or any other target,
        // does nothing.
        if (pageData.target?.startsWith("page") == true) {
            if (!pageData.link.isNullOrEmpty()) {
                SentryLogcatAdapter.d("CustomApp", "button clicked")
                val fragment: Fragment = PageDetailFragment()
                val bundle = Bundle()
                // For a page target, the link is the id of the page to open in a new detail
                // fragment.
                bundle.putString("pageId", pageData.link)
                fragment.arguments = bundle
                openFragment(fragment)
            }
        } else if (pageData.target?.startsWith("post") == true) {
            if (!pageData.link.isNullOrEmpty()) {
                SentryLogcatAdapter.d("CustomApp", "post button clicked")
                val fragment: Fragment = PageDetailFragment()
                val bundle = Bundle()
                bundle.putString("postId", pageData.link)
                // A post link opens the detail fragment in post mode, the same way as a tapped
                // related post.
                bundle.putBoolean("fromPost", true)
                fragment.arguments = bundle
                openFragment(fragment)
            }
        } else if (pageData.target?.startsWith("url") == true) {
            if (!pageData.link.isNullOrEmpty()) {
                SentryLogcatAdapter.d("CustomApp", "button clicked")
                val fragment: Fragment = CustomWebFragment()
                val bundle = Bundle()
                // A url target opens the link in CustomWebFragment.
                bundle.putString("url", pageData.link)
                fragment.arguments = bundle
                openFragment(fragment)
            }
        } else if (pageData.target?.startsWith("email") == true) {
            if (!pageData.link.isNullOrEmpty()) {
                SentryLogcatAdapter.d("CustomApp", "button clicked - email")
                try {
                    val email = pageData.link
                    val intent = Intent(Intent.ACTION_SENDTO)
                    // The link becomes a mailto URI, and an exception from startActivity, such as
                    // no mail app being installed, is caught.
                    intent.data = Uri.parse("mailto:" + email)
                    requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (pageData.target?.startsWith("phone") == true) {
            if (!pageData.link.isNullOrEmpty()) {
                SentryLogcatAdapter.d("CustomApp", "button clicked - email")
                val uri = Uri.parse("tel:" + pageData.link)
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, uri)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFiltersLoaded(filter: ValueListFilter) {

    }

}
