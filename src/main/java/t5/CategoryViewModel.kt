package t5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SplashRepository
import data.SettingsState

/** The screens' view model: each request's result, set by the t5 coroutine methods. */
class CategoryViewModel(val repository: SplashRepository) : ViewModel() {
    val masterTokenResponse = MutableLiveData<SettingsState>()
    val settingsResponse = MutableLiveData<SettingsState>()
    val initResponse = MutableLiveData<SettingsState>()
}
