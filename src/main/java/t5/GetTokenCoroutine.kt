/*
 * Requests tokens without a caller token, and the wrapped result goes to masterTokenResponse.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.fetchMasterToken(){
    viewModelScope.launch {
        masterTokenResponse.value = repository.safeApiCall { repository.getTokens() }
    }
}
