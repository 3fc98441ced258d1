package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SplashViewModel.getPagesDetails(pageId: String, language: String){
    viewModelScope.launch {
        // Concurrent calls race; whichever finishes last sets the value.
        pagesDetails.value = repository.getPagesDetails(pageId, language)
    }
}
