/*
 * Lets the user pick how posts are sorted and highlights the current choice. onViewCreated hides
 * the three subtitle views and reads a SortOption from the "sorting" argument, falling back to
 * DESC. It gives the matching row label a semibold font, then sets click listeners on the rows,
 * each given this fragment.
 */
package app.filter

import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat.getFont
import androidx.fragment.app.activityViewModels
import app.category.CategoryListFragment
import app.repository.SplashRepository
import app.network.ApiClientFactory
import app.braderen.android.R
import app.base.BaseFragment
import app.braderen.android.databinding.FragmentPostSortBinding
import data.SettingsRepository.SortOption
import t5.FilterViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * class of post sort fragment
 */
class PostSortFragment : BaseFragment<FragmentPostSortBinding>(),
    CategoryListFragment {
    /**
     * Holds the Lazy delegate itself rather than using by, so callers reach the activity-scoped
     * FilterViewModel through .value.
     */
    @JvmField val filterViewModel = activityViewModels<FilterViewModel>()
    /**
     * Stays DESC when no "sorting" argument is given or it cannot be read as a SortOption.
     */
    var sortOrder = SortOption.DESC

    companion object {
        val sortDefaultFlag = 0
    }

    override fun onRetryClick() {
    }

    override fun onRefresh() {
    }

    override fun onViewCreated(view: View) {

        binding.titleBarSort.setTitleBarListener(this)
        binding.titleBarSort.setTitleBarHeading("Sort By")

        binding.txtSubFeat.visibility = View.GONE
        binding.txtSubLatest.visibility = View.GONE
        binding.txtSubOldest.visibility = View.GONE

        // A "sorting" value of another type throws ClassCastException at the cast; it is caught
        // and printed, and DESC remains.
        if (getArguments() != null) {
            try {
                if (arguments!!.containsKey("sorting")) {
                    sortOrder = arguments!!.getSerializable("sorting") as SortOption
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // DESC highlights txtLatest, ASC highlights txtOldest and FEATURE highlights txtFeat; any
        // other option leaves every label in its default font. API 26 and up load the font through
        // Resources.getFont, and older versions through ResourcesCompat.getFont.
        when (sortOrder) {
            SortOption.DESC -> {
                val typeface: Typeface?
                typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    resources.getFont(R.font.poppinssemibold)
                } else {
                    getFont(requireContext(), R.font.poppinssemibold)
                }
                binding.txtLatest.typeface = typeface
            }
            SortOption.ASC -> {
                val typeface: Typeface?
                typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    resources.getFont(R.font.poppinssemibold)
                } else {
                    getFont(requireContext(), R.font.poppinssemibold)
                }
                binding.txtOldest.typeface = typeface
            }
            SortOption.FEATURE -> {
                val typeface: Typeface?
                typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    resources.getFont(R.font.poppinssemibold)
                } else {
                    getFont(requireContext(), R.font.poppinssemibold)
                }
                binding.txtFeat.typeface = typeface
            }
            else -> {
            }
        }
        binding.layoutFeature.setOnClickListener(InstanceClickListener())
        binding.layoutLatest.setOnClickListener(SortClickListener(0, this))
        binding.layoutOldest.setOnClickListener(GridToggleClickListener(0, this))
        binding.layoutFeature.setOnClickListener(FeatureClickListener(this))
    }

    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) {
        handleLeftButtonClick(leftBtn, this)
    }

    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {
    }

    override fun onTitleBarSearch(filterText: String) {
    }

    override fun onTitleBarMenuClick() {
    }

    /**
     * Each call builds a new SplashRepository on a freshly created API client.
     */
    override fun createPresenter(): SplashRepository {
        return SplashRepository(ApiClientFactory.create())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostSortBinding {
        return FragmentPostSortBinding.inflate(inflater, container, false)
    }
}
