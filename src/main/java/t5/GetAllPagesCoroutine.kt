/*
 * Fetches all pages with the token and stores the wrapped result in allPagesResponse.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.getAllPages(token: String) {
    viewModelScope.launch {
        allPagesResponse.value = repository.safeApiCall { repository.getAllPages(token) }
    }
}
