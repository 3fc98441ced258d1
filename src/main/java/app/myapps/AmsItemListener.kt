package app.myapps

import apps.AppItem

/** What the My apps view (AMSMyAppsView) reports: an app picked, the search, list/grid, logout and the other links. */
interface AmsItemListener {
    /**
     * amsItem's clientId and clientSecret are what picking the app uses.
     */
    fun onItemClick(amsItem: AppItem)
    fun loadData()
    fun requestLogout()
    fun onSearchTextChanged(query: String)
    fun setupGridView()
    fun setupListView()
    fun clearSearch()
    fun openWebsite()
    fun onSignInRequired()
}
