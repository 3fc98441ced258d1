/*
 * Every call is a suspending Retrofit GET that sends the caller's header map as request headers.
 * Each returns the body type itself rather than a Response, so a non-2xx answer surfaces as an
 * HttpException, which SafeApiCall.safeApiCall turns into a failure state carrying the HTTP code.
 */
package app.api

import app.braderen.android.network.response.InitApiResponse
import app.braderen.android.network.response.MasterTokenResponse
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import com.google.gson.JsonElement
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The CMS API. Lists and single items come back as JSON, which the callers turn into their models. */
interface ApiClient {
    @GET("api/master-token")
    suspend fun getTokens(@HeaderMap headers: HashMap<String, String>): MasterTokenResponse

    @GET("api/settings")
    suspend fun getSettings(@HeaderMap headers: HashMap<String, String>): SettingsResponse

    @GET("api/init")
    suspend fun getInitApi(@HeaderMap headers: HashMap<String, String>): InitApiResponse

    @GET("api/categories")
    suspend fun getAllCategories(@HeaderMap headers: HashMap<String, String>): JsonElement

    @GET("api/pages")
    suspend fun getAllPages(@HeaderMap headers: HashMap<String, String>): JsonElement

    @GET("api/tags")
    suspend fun getAllTags(@HeaderMap headers: HashMap<String, String>): JsonElement

    /**
     * Each query map entry becomes one query parameter, so the caller's filter and paging keys
     * reach the posts endpoint unchanged.
     */
    @GET("api/posts")
    suspend fun getAllPostsQuery(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap query: Map<String, String>
    ): JsonElement

    /**
     * The id fills the {id} path segment, and Retrofit URL-encodes it by default.
     */
    @GET("api/pages/{id}")
    suspend fun getPages(@HeaderMap headers: HashMap<String, String>, @Path("id") pageId: String): JsonElement

    /**
     * Same pattern as getPages: the post id becomes the last path segment and the raw JSON is
     * returned.
     */
    @GET("api/posts/{id}")
    suspend fun getPost(@HeaderMap headers: HashMap<String, String>, @Path("id") postId: String): JsonElement
}
