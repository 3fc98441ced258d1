/*
 * Loads pages of posts through SplashRepository using a shared query map. It keeps only published
 * posts whose id differs from the excluded ids and maps them into DataListener rows for the paging
 * library. Each load writes a skip offset into the map, calls the API through safeApiCall, and on
 * success converts the result through Gson into GetAllPostResponse. The listener hears about each
 * kept post, about the category and tag filters, and about a network failure on the first page.
 * The start page, token and excluded ids are read from the SettingsRepository singleton on every
 * load.
 */
package app.search.menu

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.SplashRepository
import app.braderen.android.network.models.ValueListFilter
import app.braderen.android.network.response.GetAllPostResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import posts.DataListener
import io.sentry.android.core.SentryLogcatAdapter
import data.SettingsRepository
import data.SettingsState
import listeners.PostListener

class PostPagingSource(private val apiService: SplashRepository, private val queryMap: HashMap<String, String>,private val listener:PostListener)
    : PagingSource<Int, DataListener>() {

    /**
     * Refresh always restarts at page 1, whatever the state holds.
     */
    override fun getRefreshKey(state: PagingState<Int, DataListener>): Int? {
        SentryLogcatAdapter.d("CustomApp","In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DataListener> {
        // This is the same map object passed to the constructor, so the skip written below also
        // changes the caller's map.
        val queryMap = queryMap;
        return try {
            val page = params.key ?: 1

            val firstPage = SettingsRepository.getInstance().startPage

            val token = SettingsRepository.getInstance().token

            // Pages hold 20 posts each
            queryMap["skip"] = ((page - 1) * 20).toString()

            val prevKey = if (page == 1) null else page - 1

            return when (val result = apiService.safeApiCall { apiService.getAllPostsQuery(token!!, queryMap) }) {
                is SettingsState.Failure -> {
                    // Only a network error on the first page calls onRetryFailed; later pages and
                    // other failures just return an error result.
                    if (result.isNetworkError && page == 1) {
                        listener.onRetryFailed()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
                is SettingsState.Success -> {
                    val gson = Gson()
                    // result.data is written to JSON and parsed back so it becomes a
                    // GetAllPostResponse, whatever its runtime type.
                    val str = gson.toJson(result.data)
                    val type = object : TypeToken<GetAllPostResponse>() {}.type
                    val response: GetAllPostResponse = gson.fromJson(str, type)
                    val list = ArrayList<DataListener>()
                    val listposts = response.listposts
                    val posts = listposts?.let { postList ->
                        val items = postList.mapNotNull {
                            val listeners = DataListener()
                            // The status check ignores case, so "Publish" passes; a null or any
                            // other status drops the post.
                            if (it.status != null && it.status.equals("publish", true)) {
                                // Case-sensitive equality, so a post is dropped only when its id
                                // matches the whole excludedIds value.
                                if (SettingsRepository.getInstance().excludedIds.equals(it.id, false)) {
                                    return@mapNotNull null
                                }
                                listeners.title = it.title
                                listeners.id = it.id
                                listeners.createdAt = it.createdAt
                                listeners.imageUrl = SettingsRepository.getInstance().getMediaUrl(it.sourceFile!!)
                                listeners.featured = it.isFeatured
                                // The flag comes from the stored start page, not from the page
                                // being loaded, so every row of a load gets the same value.
                                listeners.isFirstPage = firstPage == 1
                                listener.onPostFound(it)
                                listeners
                            } else {
                                null
                            }
                        }
                        val filter = ValueListFilter()
                        // A later attribute with the same id overwrites an earlier one; ids other
                        // than category and post_tag are ignored.
                        if (!response.attributes.isEmpty()) {
                            for (attributes in response.attributes) {
                                if (attributes.id.equals("category", false)) {
                                    filter.categoriesList = attributes.values
                                } else if (attributes.id.equals("post_tag", false)) {
                                    filter.tagList = attributes.values
                                }
                            }
                        }
                        // Runs on every successful load with a non-null post list, even when no
                        // category or tag attribute was found; the filter is then passed as
                        // constructed.
                        listener.onFiltersLoaded(filter)
                        items
                    } ?: emptyList()
                    list.addAll(posts)
                    var nextKey: Int? = page + 1
                    // The next key uses the raw post count before filtering: page 2 returning 20
                    // posts, 5 of them drafts, still gets nextKey 3, while fewer than 20 posts or
                    // none end paging.
                    if (listposts.isNullOrEmpty()) nextKey = null
                    else if (listposts.size < 20) nextKey = null
                    LoadResult.Page(list, prevKey, nextKey)
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown outside safeApiCall, including Gson parsing errors, become an
            // error result here.
            LoadResult.Error(e)
        }
    }
}
