/*
 * Shows a checkable list of categories for a post filter and sends the chosen ids to the
 * activity-scoped FilterViewModel. onViewCreated first reads preselected ids and an optional
 * ValueListFilter from the arguments. If that filter carries categories, they become the shown
 * list; otherwise the categories are fetched through the presenter and parsed from its LiveData.
 * populateCategories rebuilds allCategoryMap and the view items, onCategoryToggled moves entries
 * from allCategoryMap into selectedCategoryMap or out of it, and onApplyClick sends that map's
 * keys on. Only the keys matter when applying, so the values may be empty placeholders.
 */
package app.filter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import data.SettingsState
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.databinding.FragmentPostFilterCategoryBinding
import app.filteritem.FilterItem
import app.filteritem.FilterListener
import app.internal.PreferenceUtils
import app.category.CategoryListFragment
import app.api.ApiClient
import app.network.ApiClientFactory
import app.repository.SplashRepository
import app.braderen.android.R
import app.braderen.android.network.models.ValueListFilter
import app.braderen.android.network.response.Categories
import app.util.IconPrefixes
import t5.CategoryViewModel
import t5.FilterViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class CategoryFilterFragment :
    BaseFragment<FragmentPostFilterCategoryBinding>(), CategoryListFragment,
    FilterListener {

    /**
     * Obtained with activityViewModels, so the same instance is shared with other fragments of
     * this activity and the ids passed in onApplyClick outlive this fragment.
     */
    private val viewModel: FilterViewModel by activityViewModels()

    /**
     * Set only from filterDetails. When non-empty it is the fixed list shown at start and again
     * after a clear, and no fetch is made.
     */
    private var selectedCategories: List<Categories>? = null
    /**
     * Keyed by category id; its keys are exactly the ids sent on apply.
     */
    private var selectedCategoryMap: HashMap<String, Categories> = HashMap()
    /**
     * Rebuilt by each populateCategories call from the shown list; a toggle only counts if its id
     * is present here.
     */
    private var allCategoryMap: HashMap<String, Categories> = HashMap()

    /**
     * Ids drawn as checked by setFilterItems; onApplyClick replaces them with the map keys.
     */
    private var selectedIds: ArrayList<String> = ArrayList()


    /**
     * Starts as an empty filter, so categoriesList can be read below without a null check when no
     * argument was passed.
     */
    private var filterDetails: ValueListFilter = ValueListFilter()

    override fun createPresenter() =
        SplashRepository(ApiClientFactory.createClient() as ApiClient)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostFilterCategoryBinding {
        return FragmentPostFilterCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View) {
        val bundle = arguments
        bundle?.let {
            try {
                // Each preselected id gets an empty Categories placeholder, so applying without
                // touching any item still returns those ids, e.g. ["3","7"] in gives keys 3 and 7
                // out.
                if (it.containsKey("categoryId")) {
                    selectedIds = it.getStringArrayList("categoryId")!!
                    selectedCategoryMap = HashMap()

                    for (id in selectedIds!!) {
                        val selectedCategory=Categories()
                        selectedCategoryMap[id] = selectedCategory
                    }
                }
            } catch (e: Exception) {
                IconPrefixes.logException(e)
            }
            try {
                if(bundle!=null && bundle.containsKey("filterDetails")){
                    val filter: ValueListFilter
                    // The typed getSerializable overload exists from API 33; older devices use the
                    // untyped call and a cast.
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
        binding.titleBarFilterCat.setTitleBarListener(this)
        binding.titleBarFilterCat.setTitleBarHeading("Categories")

        val clickType = AMSTitleBar.RightButton.CLEAR
        binding.titleBarFilterCat.setRightButton(clickType)

        binding.categoryItems.setFilterListener(this)

        // Copies only id and name from each filter entry. For example, two entries give a two-item
        // list that is shown without any network call.
        if (!filterDetails.categoriesList.isEmpty()){
            IconPrefixes.logMessage("From Filter post")
            val categoriesList=filterDetails.categoriesList
            val categories=ArrayList<Categories>()
            for(id in categoriesList){
                val category=Categories()
                category.id=id.id
                category.name= id.name
                categories.add(category)
            }
            selectedCategories=categories
        }

        if (!selectedCategories.isNullOrEmpty()) {
            populateCategories(selectedCategories!!)
        } else {
            val bearerToken =
                PreferenceUtils.getString(requireContext(), "masterToken")
            // The fetch and the spinner happen only when a token is stored and it is not "0".
            // Otherwise the list stays empty.
            if (bearerToken.isNotEmpty() and (bearerToken != "0")) {

                presenter.fetchCategories(bearerToken!!)
                binding.progressBar.visibility = View.VISIBLE

                // Tied to viewLifecycleOwner, so no update touches binding after the view is gone.
                // The success data is serialized to JSON and parsed back with
                // CategoryListTypeToken to get a list of Categories.
                presenter.categoriesLiveData().observe(viewLifecycleOwner){ response ->
                    try {
                        binding.progressBar.visibility = View.GONE
                        // An empty values list is handled like a missing one, with the "no
                        // category found" toast.
                        // The result is read as CategoriesObserver reads it; a failure throws here.
                        val values: List<Categories> = Gson().fromJson(Gson().toJson((response as SettingsState.Success).data), CategoryListTypeToken().type)
                        if (values.isNotEmpty()) {
                            populateCategories(values)
                        } else {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.no_category_found),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }catch (e1:  Exception){
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.no_category_found),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Only ids known from the last populateCategories call are honoured; a null or unknown id is
     * ignored. Checking stores the full Categories object. Unchecking removes the id if present.
     * For example, with a and b shown and a preselected, unchecking a leaves the map empty.
     */
    override fun onCategoryToggled(item: FilterItem, checked: Boolean) {
        io.sentry.android.core.SentryLogcatAdapter.d("CustomApp", "Inside Categories on click " + selectedCategoryMap.size)
        try {
            if (selectedCategoryMap == null) {
                selectedCategoryMap = HashMap<String, Categories>()
            }

            val categoryId = item.id

            if (categoryId != null && allCategoryMap!!.containsKey(categoryId)) {

                val category = allCategoryMap!!.get(categoryId)

                if (checked) {
                    selectedCategoryMap!!.put(categoryId, category!!)
                } else if (selectedCategoryMap!!.containsKey(categoryId)!!) {
                    selectedCategoryMap!!.remove(categoryId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A fresh list of the selected keys is taken in the map's iteration order, which need not
     * match the display order, before applyFilter runs.
     */
    override fun onApplyClick(from: AMSTitleBar.LeftButton) {
        selectedIds = ArrayList()
        selectedIds!!.addAll(selectedCategoryMap!!.keys)
        viewModel.fetchCategories(selectedIds!!)
        applyFilter(from, this)
    }

    override fun onFilterReset() {

    }

    /**
     * Empties selectedIds and the map. When the list came from filterDetails, it is redrawn with
     * nothing checked.
     */
    override fun onClearClick(from: AMSTitleBar.RightButton) {
        selectedIds = ArrayList()
        selectedCategoryMap = HashMap<String, Categories>()

        if (!selectedCategories.isNullOrEmpty()) {

            populateCategories(selectedCategories!!)
        }
    }

    override fun onSearchChanged(text: String) {
    }

    override fun onRefresh() {}

    override fun onFilterCleared() {
    }

    /**
     * Items without an id are still shown but can never be toggled, since allCategoryMap holds
     * only entries with an id. Exceptions are printed and swallowed, and the view keeps its
     * earlier items.
     */
    private fun populateCategories(list: List<Categories>) {
        try {

            allCategoryMap = HashMap()
            val itemList: MutableList<FilterItem> = ArrayList()
            for (category in list) {
                if (category.id != null) allCategoryMap!!.put(category.id!!, category)
                val item = FilterItem()
                item.id = category.id
                item.name = category.name

                itemList.add(item)
            }

            binding.categoryItems.setFilterItems(itemList, selectedIds);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
