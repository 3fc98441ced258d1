/*
 * Loads initial data for the token, and the wrapped result lands in initResponse.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.fetchInitData(token: String){
    viewModelScope.launch {
        initResponse.value = repository.safeApiCall { repository.getInitApi(token) }
    }
}
