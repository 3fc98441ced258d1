/*
 * Stores the typed query on SearchFragment before calling performSearch, so the search reads the
 * new value.
 */
package app.filter

import android.util.Log

class SearchQueryAction(private val searchFragment: SearchFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        Log.i("Base Library", "Inside on search click")
        searchFragment.searchQuery = query
        searchFragment.performSearch()
    }
}
