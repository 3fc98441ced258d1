/*
 * Publishes a chosen filter model to observers; model must be non-null.
 */
package t5

import androidx.lifecycle.viewModelScope
import app.braderen.android.network.models.FilterModel
import kotlinx.coroutines.launch

fun FilterViewModel.applyFilter(model: FilterModel?){
    viewModelScope.launch {
        filterModel.value = model!!
    }
}
