package app.braderen.android.network.response

/** A page of the admin's apps: [code] 200 with the apps, else the error code. */
data class AllAppsResponse(
    val code: Int? = null,
    val data: List<AllAppsData>? = null
)

/**
 * Field names match the JSON keys, so Gson maps them without annotations.
 */
data class AllAppsData(
    val app_name: String? = null,
    val id: String? = null,
    val client_id: String? = null,
    val client_secret: String? = null,
    val image: String? = null,
    val website_technology: Int? = null
)
