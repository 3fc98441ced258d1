/*
 * Carries a nullable list of support modules and a status that defaults to zero.
 */
package app.braderen.android.network.response.settingsResponse

import java.util.ArrayList

data class CustomerSupportModules(
    val data: ArrayList<DataCustomerSupportModules>? = null,
    val status: Int? = 0
)
