package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiService
import t5.AdminViewModel

/** The view-model factory of My apps (MyAppsFragment names it BaseFragment): an [AdminViewModel] on [api]. */
class BaseFragment(private val api: ApiService) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored. Every request gets an AdminViewModel, whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdminViewModel(api) as T
}
