package t5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.repository.SplashRepository
import app.search.menu.PostPagingSource
import data.SettingsState
import kotlinx.coroutines.flow.Flow
import listeners.PostListener
import posts.DataListener

/** The screens' view model: each request's result, set by the t5 coroutine methods. */
class CategoryViewModel(val repository: SplashRepository) : ViewModel() {
    val masterTokenResponse = MutableLiveData<SettingsState>()
    val settingsResponse = MutableLiveData<SettingsState>()
    val initResponse = MutableLiveData<SettingsState>()

    /** Results of getPageDetails and getPostDetails. */
    val pageLoaded = MutableLiveData<SettingsState>()
    val postLoaded = MutableLiveData<SettingsState>()

    /** Results of getAllPages and getCategories. */
    val allPagesResponse = MutableLiveData<SettingsState>()
    val categories = MutableLiveData<SettingsState>()
    val tags = MutableLiveData<SettingsState>()

    fun fetchCategories(token: String) = getCategories(token)
    fun categoriesLiveData() = categories
    fun fetchTags(token: String) = getAllTags(token)
    fun tagsLiveData() = tags

    /** The posts query (sorting, search, limit, skip, filters) of [sortedPosts]. */
    var queryParams = HashMap<String, String>()
    var listener: PostListener? = null

    fun setPostListener(listener: PostListener) {
        this.listener = listener
    }
    /**
     * Replacing the map takes effect for the next read of sortedPosts, not for a stream already
     * being collected.
     */
    var requestParams: HashMap<String, String> get() = queryParams
        set(value) { queryParams = value }
    /**
     * Each read builds a new Pager and stream, like sortedPosts.
     */
    val pagingData get() = sortedPosts

    fun getMasterToken() = fetchMasterToken()

    /** A new paging stream of the published posts that [queryParams] asks for, 20 a page. */
    val sortedPosts: Flow<PagingData<DataListener>>
        get() = Pager(PagingConfig(pageSize = 20)) { PostPagingSource(repository, queryParams, listener!!) }.flow
}
