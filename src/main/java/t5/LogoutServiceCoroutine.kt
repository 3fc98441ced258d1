/*
 * Calls the logout endpoint with headers built on each call and publishes the raw response.
 */
package t5

import androidx.lifecycle.viewModelScope
import app.internal.AppConstants
import kotlinx.coroutines.launch

fun AdminViewModel.logout() {
    viewModelScope.launch {

        val header = hashMapOf<String, String>()
        // Reads the admin token at call time, not when the view model was built.
        header["Authorization"] =  "Bearer "+ AppConstants.adminToken
        header["key"] =  "YOUR_API_KEY"
        header["Content-Type"] = "application/json"
        header["X-App-Device-Type"] = "android"

        logoutResult.value = api.logout(header)
    }
}
