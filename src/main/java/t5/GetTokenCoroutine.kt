package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getToken(){
    viewModelScope.launch {
        // Cancelled with the model, so the value may never be set.
        token.value = repository.getToken()
    }
}
