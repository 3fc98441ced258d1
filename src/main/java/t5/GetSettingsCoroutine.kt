package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getSettings(language: String){
    viewModelScope.launch {
        // Overwrites any earlier result; each call starts a new request.
        settings.value = repository.getSettings(language)
    }
}
