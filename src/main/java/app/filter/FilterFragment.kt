/*
 * Builds the filter screen, loads any preselected category ids, tag ids and filter options from
 * the fragment arguments, and shows how many of each are selected. createBinding inflates the
 * layout and checks that every required view exists. onViewCreated then copies the arguments into
 * the fragment's fields and into filterModel, refreshes the labels, and wires click listeners and
 * observers on the activity-scoped FilterViewModel. The clear button empties both selections
 * locally and in the view model. The tags observer writes its result back into selectedTags only
 * while awaitingFilterResult is true.
 */
package app.filter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.binding.FragmentBinding
import app.category.CategoryListFragment
import app.databinding.FragmentFilterBinding
import app.util.logException
import app.fonts.RegularFont
import app.fonts.SemiboldFont
import app.network.ApiClientFactory
import app.repository.SplashRepository
import androidx.core.content.res.ResourcesCompat as FontCompat
import app.braderen.android.R
import app.braderen.android.network.models.FilterModel
import app.braderen.android.network.models.ValueListFilter
import app.view.ViewFinder
import app.braderen.android.network.models.setFilterCategoryPostHashList
import app.braderen.android.network.models.setFilterTagPostHashList
import t5.FilterViewModel
import com.appmysite.baselibrary.button.AMSButtonView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Fragment that lets users filter content by categories and tags.
 * It displays a Title Bar, tracks the selected categories and tags,
 * and shares them through the [FilterViewModel].
 */
class FilterFragment :
    BaseFragment<FragmentBinding>(), CategoryListFragment {

    /**
     * isInitialized reads and writes mIsInitialized through a property reference, so both names
     * always hold the same value; selectedCategories, selectedTags and valueListFilter are aliases
     * in the same way.
     */
    var mIsInitialized = false
    var isInitialized by this::mIsInitialized
    /**
     * FilterRefreshObserver applies a tags update only while this is true and then resets it to
     * false, so a tags update that arrives while it is false is ignored.
     */
    var awaitingFilterResult = false

    /**
     * A null list and an empty list both count as no selection, because updateCounts shows a count
     * of 0 for either.
     */
    @JvmField
    var selectedCategoryIds: ArrayList<String>? = null
    var selectedCategories by this::selectedCategoryIds

    @JvmField
    var selectedTagIds: ArrayList<String>? = null
    var selectedTags by this::selectedTagIds
    /**
     * activityViewModels gives every fragment in the same activity one shared FilterViewModel, so
     * lists pushed here reach observers outside this fragment.
     */
    val filterViewModel: FilterViewModel by activityViewModels()

    /**
     * Starts true and is set to false when the clear button is pressed.
     */
    var isFreshFilter = true

    /**
     * Set to false when the selection is cleared or an empty tag list arrives, and set to true
     * when a non-empty tag list arrives.
     */
    var hasTagSelection = true

    @JvmField
    val filterModel = FilterModel()

    /**
     * Nullable and starts as a default instance; it is replaced only when the arguments contain
     * "filterDetails".
     */
    @JvmField
    var filterDetails: ValueListFilter? = ValueListFilter()
    var valueListFilter by this::filterDetails

    /**
     * Each required view is looked up in turn, and a missing one throws a NullPointerException
     * naming its resource. A layout that doesn't match therefore fails while inflating, not at a
     * later click.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        val root = inflater.inflate(R.layout.fragment_filter, container, false)
        val id = ViewFinder.findView(root, R.id.btnApply) as AMSButtonView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnApply))
        val id2 = ViewFinder.findView(root, R.id.layout_categories) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layout_categories))
        val id3 = ViewFinder.findView(root, R.id.layout_tags) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layout_tags))
        val id4 = ViewFinder.findView(root, R.id.title_bar_filter) as AMSTitleBar?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.title_bar_filter))
        val id5 = ViewFinder.findView(root, R.id.txt_cat) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txt_cat))
        val id6 = ViewFinder.findView(root, R.id.txt_sub_cat) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txt_sub_cat))
        val id7 = ViewFinder.findView(root, R.id.txt_sub_tags) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txt_sub_tags))
        val id8 = ViewFinder.findView(root, R.id.txt_tags) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txt_tags))

        // The root must be a RelativeLayout, and the views must be passed in the order the binding
        // constructor expects.
        return FragmentFilterBinding(root as RelativeLayout, id, id2, id3, id4, id5, id6, id7, id8)
    }
    override fun onViewCreated(view: View) {

        (getBinding() as FragmentFilterBinding).titleBarFilter.setTitleBarListener(this)
        (getBinding() as FragmentFilterBinding).titleBarFilter.setTitleBarHeading("Filter")
        (getBinding() as FragmentFilterBinding).titleBarFilter.setRightButton(AMSTitleBar.RightButton.CLEAR)

        // Each argument is read inside its own try, so a bad value such as a wrong type is only
        // logged and the other arguments are still read.
        val bundle = arguments
        val fModel = filterModel

        try {
            if (bundle != null && bundle.containsKey("categoryId")) {
                // getStringArrayList returns null when the value is not a string list;
                // updateCounts then shows the plain "Category" label.
                selectedCategories = bundle.getStringArrayList("categoryId")
                fModel.setFilterCategoryPostHashList(selectedCategories)
            }
        } catch (e: Exception) { e.logException() }

        try {
            if (bundle != null && bundle.containsKey("tagId")) {
                selectedTags = bundle.getStringArrayList("tagId")
                fModel.setFilterTagPostHashList(selectedTags)
            }
        } catch (e: Exception) { e.logException() }

        try {
            if (bundle != null && bundle.containsKey("filterDetails")) {
                // From API 33 the typed getSerializable overload is used, and older devices use
                // the untyped overload with a cast. A failure on either path is logged, and the
                // default ValueListFilter is kept.
                valueListFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("filterDetails", ValueListFilter::class.java)!!
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("filterDetails") as ValueListFilter
                }
            }
        } catch (e: Exception) { e.logException() }

        // A section is hidden when its flag is true; the labels are refreshed below whether or not
        // the section is visible.
        valueListFilter?.apply {
            if (isFormCategory!!) { (getBinding() as FragmentFilterBinding).layoutCategories.visibility = View.GONE }
            if (valueListFilter?.isFormTags!!) { (getBinding() as FragmentFilterBinding).layoutTags.visibility = View.GONE }
        }

        // Must run after the arguments are parsed so the labels show the preselected counts.
        updateCounts()

        (getBinding() as FragmentFilterBinding).layoutCategories.setOnClickListener(SideMenuClickListener(0, this))
        (getBinding() as FragmentFilterBinding).layoutTags.setOnClickListener(TagClickListener(0, this))

        // Both observers are tied to the view lifecycle, so they stop receiving updates once the
        // view is destroyed.
        filterViewModel.categoriesList.observe(viewLifecycleOwner, CategoryRefreshListener(this))
        filterViewModel.tagsList.observe(viewLifecycleOwner, FilterRefreshObserver(this))

        (getBinding() as FragmentFilterBinding).btnApply.setOnClickListener(FilterClickListener(0, this))
        (getBinding() as FragmentFilterBinding).btnApply.setButtonText("APPLY")
    }
    override fun onTitleBarItemClick(backbutton: AMSTitleBar.LeftButton?) {
        handleTitleBarClick(backbutton, this)
    }

    /**
     * Clears both selections to empty lists, resets the labels to their plain form and pushes
     * empty lists to the shared view model so the other observers see the cleared state too.
     */
    override fun onRightButtonClick(rightbutton: AMSTitleBar.RightButton) {

        selectedCategories = ArrayList()
        selectedTags = ArrayList()
        updateCounts()
        isFreshFilter = false

        val tempList = ArrayList<String>()
        val viewModel = filterViewModel
        viewModel.updateCategoriesList(tempList)

        val viewModel2 = filterViewModel
        viewModel2.updateTagsList(tempList)
        // Marks that no tags are selected after clearing, matching what the tags observer does
        // when it receives an empty list.
        hasTagSelection = false
    }

    /**
     * Each call builds its repository on a newly created API client.
     */
    override fun createPresenter(): SplashRepository {
        return SplashRepository(ApiClientFactory.create())
    }

    override fun onRetry() {}

    override fun onBackPressed() {}

    override fun onTitleBarLoaded() {}

    override fun onTitleBarSubtitle(subtitle: String?) {}

    /**
     * Updates the display labels for categories and tags based on
     * the current [selectedCategories] and [selectedTags] state.
     * If a list is null or empty, it reverts to the default resource string.
     */
    fun updateCounts() {
        // Example: with selectedCategories ["4","9"] and selectedTags null, the category label
        // reads "Category (2)" in semibold and the tag label shows the plain "Tags" text in the
        // regular font.
        val tags = selectedTags
        if (!selectedCategories.isNullOrEmpty()) {
            updateCategoryLabel(selectedCategories!!.size)
        } else {
            updateCategoryLabel(0)
        }

        if (!tags.isNullOrEmpty()) {
            updateTagLabel(tags.size)
        } else {
            updateTagLabel(0)
        }
    }

    /**
     * Updates the category selection label on the UI.
     * Displays "Category" if [count] is 0, otherwise "Category (count)".
     * Also toggles the semibold/regular font typeface based on selection state.
     *
     * @param count The number of currently selected categories.
     */
    fun updateCategoryLabel(count: Int) {
        (getBinding() as FragmentFilterBinding).txtSubCat.visibility = View.GONE
        // A count of 0 gives the plain string in the regular font; any other count appends it, so
        // 3 gives "Category (3)" in semibold. The sub-label is always hidden first.
        if (count == 0) {
            (getBinding() as FragmentFilterBinding).txtCat.visibility = View.VISIBLE
            val typeface =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later the font comes from the RegularFont helper; older
                    // devices load the bundled font through ResourcesCompat.
                    RegularFont.load(resources)
                } else {
                    FontCompat.getFont(requireContext(), R.font.poppinsregular)
                }
            (getBinding() as FragmentFilterBinding).txtCat.typeface = typeface
            (getBinding() as FragmentFilterBinding).txtCat.text = getString(R.string.Category)

        } else {
            (getBinding() as FragmentFilterBinding).txtCat.visibility = View.VISIBLE

            val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SemiboldFont.load(resources)
            } else {
                FontCompat.getFont(
                    requireContext(),
                    R.font.poppinssemibold
                )
            }
            (getBinding() as FragmentFilterBinding).txtCat.typeface = typeface
            (getBinding() as FragmentFilterBinding).txtCat.text =
                getString(R.string.Category) + " (" + count + ")"
        }
    }

    /**
     * Updates the tags selection label on the UI.
     * Displays "Tags" if [count] is 0, otherwise "Tags(count)".
     *
     * @param count The number of currently selected tags.
     */
    fun updateTagLabel(count: Int) {
        (getBinding() as FragmentFilterBinding).txtSubTags.visibility = View.GONE
        // Same rules as the category label, but the count has no space before it: 2 gives
        // "Tags(2)".
        if (count == 0) {
            (getBinding() as FragmentFilterBinding).txtTags.visibility = View.VISIBLE

            val typeface =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    RegularFont.load(resources)
                } else {
                    FontCompat.getFont(requireContext(), R.font.poppinsregular)
                }
            (getBinding() as FragmentFilterBinding).txtTags.typeface = typeface
            (getBinding() as FragmentFilterBinding).txtTags.text = getString(R.string.Tags)

        } else {
            (getBinding() as FragmentFilterBinding).txtTags.visibility = View.VISIBLE

            val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SemiboldFont.load(resources)
            } else {
                FontCompat.getFont(
                    requireContext(),
                    R.font.poppinssemibold
                )
            }
            (getBinding() as FragmentFilterBinding).txtTags.typeface = typeface
            (getBinding() as FragmentFilterBinding).txtTags.text =
                getString(R.string.Tags) + "(" + count + ")"
        }
    }


}
