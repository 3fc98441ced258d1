package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getPostDetails(postId: String, language: String){
    viewModelScope.launch {
        // Concurrent calls race; whichever finishes last sets the value.
        postDetails.value = repository.getPostDetails(postId, language)
    }
}
