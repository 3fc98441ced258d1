/*
 * Shows a checkable list of tags for a post filter and sends the chosen ids to the activity-scoped
 * FilterViewModel. Arguments supply preselected ids under "tagId" and an optional ValueListFilter.
 * Its tagList, when non-empty, becomes the shown list; otherwise tags come from the presenter's
 * LiveData through TagsObserver. populateTags rebuilds allTagMap and the items, toggles edit
 * selectedTagMap against it, and onApplyClick passes the map's keys to fetchTags before
 * applyFilter.
 */
package app.filter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.databinding.FragmentPostFilterTagBinding
import app.filteritem.FilterItem
import app.filteritem.FilterListener
import app.internal.PreferenceUtils
import app.category.CategoryListFragment
import app.api.ApiClient
import app.network.ApiClientFactory
import app.repository.SplashRepository
import app.braderen.android.network.models.ValueListFilter
import app.braderen.android.network.response.Tags
import app.util.IconPrefixes
import t5.CategoryViewModel
import t5.FilterViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class TagFilterFragment : BaseFragment<FragmentPostFilterTagBinding>(),
    CategoryListFragment, FilterListener {

    private val viewModel: FilterViewModel by activityViewModels()

    @JvmField
    var selectedTags:List<Tags>?=null
    /**
     * Keyed by tag id; its keys are the ids sent on apply.
     */
    private var selectedTagMap:HashMap<String,Tags> = HashMap()
    /**
     * Holds only the tags from the last populateTags call that have an id.
     */
    private var allTagMap:HashMap<String,Tags> = HashMap()

    /**
     * Ids drawn as checked; onApplyClick replaces them with the selected keys.
     */
    private var selectedIds: ArrayList<String> = ArrayList()


    /**
     * Starts empty, so tagList can be read without a null check.
     */
    private var filterDetails: ValueListFilter = ValueListFilter()


    override fun createPresenter() = SplashRepository(ApiClientFactory.createClient() as ApiClient)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostFilterTagBinding {
        return FragmentPostFilterTagBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View) {
        val bundle = arguments
        bundle?.let {
            try {
                // Each preselected id maps to an empty Tags placeholder, because only the key is
                // used when applying.
                if (it.containsKey("tagId")) {
                    selectedIds = it.getStringArrayList("tagId")!!
                    selectedTagMap = HashMap()

                    for (id in selectedIds!!) {
                        val tag=Tags()
                        selectedTagMap[id] = tag
                    }
                }
            } catch (e: Exception) {
                IconPrefixes.logException(e)
            }
            try {
                if(bundle!=null && bundle.containsKey("filterDetails")){
                    val filter: ValueListFilter
                    // The typed getSerializable overload exists from API 33; older devices fall
                    // back to the untyped call and a cast.
                    if (Build.VERSION.SDK_INT >= 33) {
                        filter =
                            bundle.getSerializable(
                                "filterDetails",
                                ValueListFilter::class.java
                            )!!
                    } else {
                        filter =
                            bundle.getSerializable("filterDetails") as ValueListFilter
                    }
                    filterDetails=filter
                }
            } catch (e: Exception) {
                IconPrefixes.logException(e)
            }
        }

        viewModel.tagsList.observe(viewLifecycleOwner) { }

        binding.titleBarFilterCat.setTitleBarListener(this)
        binding.titleBarFilterCat.setTitleBarHeading("Tags")

        val clickType = AMSTitleBar.RightButton.CLEAR
        binding.titleBarFilterCat.setRightButton(clickType)

        binding.categoryItems.setFilterListener(this)

        // Copies id and name from each filter tag. A non-empty result skips the network fetch
        // entirely.
        if (!filterDetails.tagList.isEmpty()){
            val tagList=filterDetails.tagList
            val tags=ArrayList<Tags>()
            for(id in tagList){
                val tag=Tags()
                tag.id=id.id
                tag.name= id.name
                tags.add(tag)
            }
            selectedTags=tags
        }

        if (!selectedTags.isNullOrEmpty()) {
            populateTags(selectedTags!!)
        } else {
            val bearerToken =
                PreferenceUtils.getString(requireContext(), "masterToken")
            // The fetch and spinner need a stored token other than "0". The observer below is
            // registered either way.
            if (bearerToken.isNotEmpty() and (bearerToken != "0") ) {

                presenter.fetchTags(bearerToken!!)
                binding.progressBar.visibility = View.VISIBLE
            }
            // Response handling lives in TagsObserver, which is given this fragment.
            presenter.tagsLiveData().observe(viewLifecycleOwner, TagsObserver(this))
        }
    }

    /**
     * A null or unknown id is ignored. Checking stores the full Tags object from allTagMap, and
     * unchecking removes the id if present.
     */
    override fun onCategoryToggled(item: FilterItem, checked: Boolean) {
        io.sentry.android.core.SentryLogcatAdapter.d("CustomApp", "Inside Tags on click " + selectedTagMap.size)
        try {
            if (selectedTagMap == null) {
                selectedTagMap = HashMap<String, Tags>()
            }

            val tagId = item.id

            if (tagId != null && allTagMap!!.containsKey(tagId)) {

                val tag = allTagMap!!.get(tagId)

                if (checked) {
                    selectedTagMap!!.put(tagId, tag!!)
                } else if (selectedTagMap!!.containsKey(tagId)!!) {
                    selectedTagMap!!.remove(tagId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The ids go out in the map's iteration order, not necessarily the display order.
     */
    override fun onApplyClick(from: AMSTitleBar.LeftButton) {
        selectedIds = ArrayList()
        selectedIds!!.addAll(selectedTagMap!!.keys)
        viewModel.fetchTags(selectedIds!!)
        applyFilter(from, this)
    }

    /**
     * Clears every selection, and redraws only a list that came from filterDetails or
     * selectedTags.
     */
    override fun onClearClick(from: AMSTitleBar.RightButton) {
        selectedIds = ArrayList()
        selectedTagMap = HashMap<String, Tags>()
        if (!selectedTags.isNullOrEmpty()) {

            populateTags(selectedTags!!)
        }
    }

    override fun onFilterCleared() {
    }

    override fun onSearchChanged(text: String) {
    }

    override fun onRefresh() {}

    override fun onFilterReset() {
    }

    /**
     * Tags without an id are shown but cannot be toggled, because allTagMap keeps only entries
     * with an id. Errors are printed and the view keeps its earlier items.
     */
    fun populateTags(list: List<Tags>){
    try {

        allTagMap = HashMap()
        val itemList: MutableList<FilterItem> = ArrayList()
        for (tags in list) {
            if (tags.id != null) allTagMap!!.put(tags.id!!, tags)
            val item = FilterItem()
            item.id=tags.id
            item.name=tags.name

            itemList.add(item)
        }

        binding.categoryItems.setFilterItems(itemList, selectedIds);
    } catch (e: Exception) {
        e.printStackTrace()
    }
    }

    companion object {
        @JvmField
        val defaultIndex = 0
    }
}
