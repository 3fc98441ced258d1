package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getInitApi(language: String){
    viewModelScope.launch {
        // Overwrites any earlier result; each call starts a new request.
        initApi.value = repository.getInitApi(language)
    }
}
