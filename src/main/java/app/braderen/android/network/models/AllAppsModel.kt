/*
 * Carries paging (page, limit), search text and product for a request. Gson serializes these under
 * the annotated keys, with search sent as "search_field".
 */
package app.braderen.android.network.models

import com.google.gson.annotations.SerializedName

data class AllAppsModel(
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("search_field")
    val search: String? = null,
    @SerializedName("product")
    val product: String? = null
)
