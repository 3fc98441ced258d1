package app.braderen.android.network.response.settingsResponse

/**
 * One customer support module; module_status 1 is on. module_type names its ChatType and
 * module_url the chat page.
 */
data class DataCustomerSupportModules(
    val module_status: Int? = null,
    val module_name: String? = null,
    val module_type: String? = null,
    val module_url: String? = null
)
