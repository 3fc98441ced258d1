package app.braderen.android.network.response.settingsResponse

/**
 * One customer support module; module_status 1 is on.
 */
data class DataCustomerSupportModules(
    val module_status: Int? = null
)
