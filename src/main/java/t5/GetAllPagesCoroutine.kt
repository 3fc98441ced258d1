package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getAllPages(language: String) {
    viewModelScope.launch {
        // Overwrites any earlier result; each call starts a new request.
        pages.value = repository.getAllPages(language)
    }
}
