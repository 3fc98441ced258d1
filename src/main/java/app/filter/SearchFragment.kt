/*
 * Views come from fragment_search through the nested binding, and BaseFragment gets
 * SplashRepository as its presenter. The recent-search list is loaded from the preferences when
 * the view is created and handed to SearchMenuAdapter. performSearch updates it, and onDestroyView
 * writes it back as JSON. The fragment is its own title bar listener, with only the left button
 * acting.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.FragmentBinding
import app.braderen.android.R
import app.category.CategoryListFragment
import app.internal.PreferenceUtils
import app.network.ApiClientFactory
import app.repository.SplashRepository
import app.search.menu.SearchMenuAdapter
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Post search: a query opens the posts list of the matching posts (PostBlogListFragment with
 * "fromSearch" and "searchValue"). The recent searches, newest first and kept in the preferences,
 * are listed below the field: a tap runs one again, its end icon removes it. An empty query
 * searches nothing.
 */
class SearchFragment : BaseFragment<SearchFragment.SearchBinding>(), CategoryListFragment {
    /**
     * Set from the field when the search button is tapped, then read by performSearch.
     */
    var searchQuery = ""
    private var recentSearches = ArrayList<String>()

    /**
     * Typed views of fragment_search, looked up by id in createBinding.
     */
    class SearchBinding(
        override val root: LinearLayout,
        val titleBar: AMSTitleBar,
        val searchField: EditText,
        val searchButton: TextView,
        val recentList: RecyclerView
    ) : FragmentBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchBinding {
        val root = inflater.inflate(R.layout.fragment_search, container, false) as LinearLayout
        return SearchBinding(
            root, root.findViewById(R.id.title_bar_search), root.findViewById(R.id.search_field),
            root.findViewById(R.id.search_button), root.findViewById(R.id.recent_searches)
        )
    }

    override fun createPresenter() = SplashRepository(ApiClientFactory.create())

    override fun onViewCreated(view: View) {
        binding.titleBar.setTitleBarHeading("Search")
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        val stored = PreferenceUtils.getValue(requireContext(), RECENT_KEY)
        // A stored "0" is treated as nothing saved; otherwise the value is the JSON list written
        // in onDestroyView.
        if (stored != "0") recentSearches = Gson().fromJson(stored, object : TypeToken<ArrayList<String>>() {}.type)
        binding.recentList.layoutManager = LinearLayoutManager(requireContext())
        binding.recentList.adapter = SearchMenuAdapter(recentSearches, requireContext(), SearchQueryAction(this))
        binding.searchButton.setOnClickListener {
            searchQuery = binding.searchField.text.toString()
            performSearch()
        }
    }

    /** Lists the posts matching [searchQuery] and puts it first among the recent searches. */
    fun performSearch() {
        // Trimming makes " cats " and "cats" the same entry. Blank input stops here and changes
        // nothing.
        val query = searchQuery.trim()
        if (query.isEmpty()) return
        // A repeat moves to the front instead of being listed twice: searching b in [a, b, c]
        // gives [b, a, c].
        recentSearches.remove(query)
        recentSearches.add(0, query)
        // The list was changed in place, so the whole adapter is redrawn.
        binding.recentList.adapter?.notifyDataSetChanged()
        val fragment = PostBlogListFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromSearch", true)
        bundle.putString("searchValue", query)
        // The query also serves as the results screen's title.
        bundle.putString("postTitle", query)
        fragment.arguments = bundle
        openFragment(fragment)
    }

    override fun onDestroyView() {
        // Saved on every exit from the view, so searches made just before leaving are kept.
        PreferenceUtils.saveValue(requireContext(), Gson().toJson(recentSearches), RECENT_KEY)
        super.onDestroyView()
    }

    /**
     * Overrides the interface default, which would only pass the click on to onTitleBarItemClick.
     */
    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) = handleLeftButtonClick(leftBtn, this)

    /**
     * The right button, search text and menu of the title bar deliberately do nothing here.
     */
    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {}

    override fun onTitleBarSearch(filterText: String) {}

    override fun onTitleBarMenuClick() {}

    companion object {
        /**
         * Preference key of the JSON-encoded recent-search list.
         */
        const val RECENT_KEY = "recentSearches"
    }
}
