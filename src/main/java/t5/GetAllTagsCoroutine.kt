package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getAllTags(language: String) {
    viewModelScope.launch {
        // Overwrites any earlier result; each call starts a new request.
        tags.value = repository.getAllTags(language)
    }
}
