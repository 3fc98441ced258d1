/*
 * Loads settings for the token and publishes the wrapped result to settingsResponse.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.getSettings(token: String){
    viewModelScope.launch {
        settingsResponse.value = repository.safeApiCall { repository.getSettings(token) }
    }
}
