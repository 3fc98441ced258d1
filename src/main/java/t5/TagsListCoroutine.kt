/*
 * Posts a tag list to observers from the main-thread view model scope.
 */
package t5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun FilterViewModel.tagsList(data: ArrayList<String>){
    viewModelScope.launch {
        tagsList.value = data
    }
}
