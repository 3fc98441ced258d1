/*
 * Loads one page by id with the token, and the wrapped result replaces pageLoaded's value.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.getPageDetails(token: String, pageId: String){
    viewModelScope.launch {
        pageLoaded.value = repository.safeApiCall { repository.getPages(token, pageId) }
    }
}
