/*
 * Holds filter state as LiveData: the category and tag lists, the current filter model and the
 * latest sort. Each setter publishes through a coroutine in viewModelScope, whose main dispatcher
 * lets it assign value directly.
 */
package t5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.braderen.android.network.models.FilterModel
import kotlinx.coroutines.launch
import data.SettingsRepository

class FilterViewModel : ViewModel() {
    val categoriesList = MutableLiveData<ArrayList<String>>()
    val tagsList = MutableLiveData<ArrayList<String>>()
    val filterModel = MutableLiveData<FilterModel>()
    val latestSort = MutableLiveData<SettingsRepository.SortOption>()

    /**
     * Both names delegate to the same extension function, so they behave identically.
     */
    fun updateCategoriesList(ids: ArrayList<String>) = categoriesList(ids)
    fun fetchCategories(ids: ArrayList<String>) = categoriesList(ids)
    fun updateTagsList(ids: ArrayList<String>) = tagsList(ids)
    fun fetchTags(ids: ArrayList<String>) = tagsList(ids)

    fun setLatestSort(sort: SettingsRepository.SortOption) {
        viewModelScope.launch {
            latestSort.value = sort
        }
    }
}
