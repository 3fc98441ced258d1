/*
 * Fetches all tags for the token and stores the wrapped result in tags.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.getAllTags(token: String) {
    viewModelScope.launch {
        tags.value = repository.safeApiCall { repository.getAllTags(token) }
    }
}
