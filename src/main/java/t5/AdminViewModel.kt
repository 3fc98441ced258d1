/*
 * Holds a cached paging stream over the API client and a LiveData that the logout extension fills
 * with the raw logout response.
 */
package t5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.braderen.android.network.response.LogOutResponse
import retrofit2.Response as ApiResult
import api.ApiService
import app.search.menu.AllAppsPagingSource
import app.listeners.AllAppsListener

class AdminViewModel(
    val api: ApiService
) : ViewModel() {

    var token: String = ""
    var session: AllAppsListener? = null

    /**
     * Each new paging source reads the current token and session, so session must be set before
     * the flow is first collected.
     */
    val pagingData = Pager(
        config =  PagingConfig(pageSize = 20,),
        pagingSourceFactory = { AllAppsPagingSource(api, token, session!!) }
    ).flow
        .cachedIn(viewModelScope)


    val logoutResult = MutableLiveData<ApiResult<LogOutResponse>>()
}
