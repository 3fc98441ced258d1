/*
 * Loads one post by id with the token, and the wrapped result replaces postLoaded's value.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CategoryViewModel.getPostDetails(token: String, postId: String){
    viewModelScope.launch {
        postLoaded.value = repository.safeApiCall { repository.getPost(token, postId) }
    }
}
