/*
 * Fetches all categories with the token and publishes the wrapped result to categories.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.getCategories(token: String) {
    viewModelScope.launch {
        categories.value = repository.safeApiCall { repository.getAllCategories(token) }
    }
}
