/*
 * Loads pages of apps from the API for one search term and turns each returned record into an
 * AppItem for the paging library. Each load builds fresh request headers, sends a model with the
 * page number, a limit of 20 and the search text, and turns a 200 body code into a page whose keys
 * step by one. A 401 in either the HTTP status or the body code makes the listener hear that the
 * session expired before an error result is returned. Thrown exceptions also become error results.
 */
package app.search.menu

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.internal.AppConstants
import app.braderen.android.network.models.AllAppsModel
import apps.AppItem
import io.sentry.android.core.SentryLogcatAdapter
import api.ApiService
import app.listeners.AllAppsListener

class AllAppsPagingSource(private val apiService: ApiService,private val search:String,private val listener:AllAppsListener) :
    PagingSource<Int, AppItem>() {

    /**
     * Refresh always restarts at page 1 and ignores the anchor position in state, so a refresh
     * reloads the list from the top.
     */
    override fun getRefreshKey(state: PagingState<Int, AppItem>): Int? = 1

    /**
     * A new map is built for each call, so the bearer value reads AppConstants.adminToken at the
     * moment of each load.
     */
    private fun buildHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer " + AppConstants.adminToken
        headers["key"] = "YOUR_API_KEY"
        headers["Content-Type"] = "application/json"
        headers["X-App-Device-Type"] = "android"
        return headers
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppItem> {
        try {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: 1
            val headers = buildHeaders()
            val allAppsModel = AllAppsModel(
                page = page,
                limit = 20,
                search = search,
                product = "custom"
            )
            val res = apiService.getAllApps(headers, allAppsModel)
            val response = res.body()
            if(res.isSuccessful){
                // Success needs both a successful HTTP status and a code of 200 inside the body.
                if (response != null && response.code == 200) {
                    val list = ArrayList<AppItem>()
                    val data = response.data?.map {
                        val appItem = AppItem()
                        appItem.name = it.app_name
                        appItem.id = it.id
                        appItem.clientId = it.client_id
                        appItem.clientSecret = it.client_secret
                        appItem.image = it.image
                        val technology = it.website_technology
                        // Turns the numeric technology code into a label; for example 4 gives
                        // "WordPress", and any value outside 2 to 5 gives "Unspecified".
                        val cur_technology = when (technology) {
                            2 -> {"Web to App"}
                            3 -> {"Custom App"}
                            4 -> {"WordPress"}
                            5 ->{"WooCommerce"}
                            else ->{"Unspecified"}
                        }
                        appItem.technology = cur_technology
                        appItem
                    } ?: emptyList()
                    list.addAll(data)

                    SentryLogcatAdapter.d("CustomApp","All Apps Code ${response.code}")
                    // Page 1 has no previous key; page 3 gets prevKey 2.
                    val prevKey = if (page == 1) null else page - 1
                    // A full batch means more may follow: page 2 with 20 records gives nextKey 3,
                    // while 19 records or none end paging with a null key.
                    val nextKey = if (!response.data.isNullOrEmpty() && response.data.size >= 20 ) page + 1 else null

                    return LoadResult.Page(list, prevKey, nextKey)
                } else if(response != null && response.code == 401){
                    listener.onSessionExpired()
                }
            }
            else if (res.code() == 401) {
                listener.onSessionExpired()
            }
            // Reached for a null body or a body code other than 200 and 401. A 401 body code or a
            // 401 HTTP code also ends here, after the listener is told the session expired; other
            // failed HTTP calls end here without it.
            return LoadResult.Error(Exception("Null Pointer"))
        } catch (e: Exception) {
            // Network and parsing exceptions from getAllApps are caught here and become an error
            // result instead of reaching the pager.
            e.printStackTrace()
            SentryLogcatAdapter.d("CustomApp","Error Inside All Apps")
            return LoadResult.Error(e)
        }
    }
}
