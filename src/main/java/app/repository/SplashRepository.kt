/*
 * Forwards each request to ApiClient with a header map built here, and returns the client's result
 * unchanged. Every call starts from defaultHeaders, which builds a new map per call, so entries
 * added for one request never reach another. Calls that take a token add it as AmsMasterToken, and
 * query and name arguments pass through untouched.
 */
package app.repository

import app.api.ApiClient
import app.base.SafeApiCall
import app.internal.AuthConfig

class SplashRepository(private val api: ApiClient) : SafeApiCall() {


    /**
     * apply adds the token to the fresh map and returns that map, which becomes the headers
     * argument.
     */
    suspend fun getAllCategories(token: String) = api.getAllCategories(defaultHeaders().apply {
        put("AmsMasterToken", token)
    })

    suspend fun getAllPages(token: String) = api.getAllPages(defaultHeaders().apply {
        put("AmsMasterToken", token)
    })

    suspend fun getAllPostsQuery(token: String, queryParam: Map<String, String>) =
        api.getAllPostsQuery(defaultHeaders().apply {
            put("AmsMasterToken", token)
        }, queryParam)

    suspend fun getAllTags(token: String) = api.getAllTags(defaultHeaders().apply {
        put("AmsMasterToken", token)
    })

    suspend fun getInitApi(token: String) = api.getInitApi(defaultHeaders().apply {
        put("AmsMasterToken", token)
    })

    suspend fun getPages(token: String, pageName: String) =
        api.getPages(defaultHeaders().apply {
            put("AmsMasterToken", token)
        }, pageName)

    suspend fun getPost(token: String, postName: String) =
        api.getPost(defaultHeaders().apply {
            put("AmsMasterToken", token)
        }, postName)

    suspend fun getSettings(token: String) = api.getSettings(defaultHeaders().apply {
        put("AmsMasterToken", token)
    })

    /**
     * This is the one call without a token: it authenticates with AuthConfig.clientSecret under
     * AmsClientSecret instead.
     */
    suspend fun getTokens() = api.getTokens(defaultHeaders().apply {
        put("AmsClientSecret", AuthConfig.clientSecret)
    })

    companion object {

        // Holds the fixed content, device and version headers plus identifiers from AuthConfig;
        // the demo header is added only when AuthConfig.isDemo is true.
        fun defaultHeaders(): HashMap<String, String> {
            return hashMapOf<String, String>().apply {
                put("Content-Type", "application/json")
                put("Accept", "application/json")
                put("X-App-Device-Type", "android")
                try {
                    put("X-App-Ver", "1.0.0")
                } catch (ignore: Exception) {
                    put("X-App-Ver", "1.0.0")
                }
                put("X-App-Code-Ver", "1.0.13")
                put("UDID", AuthConfig.udid)
                put("AmsClientID", AuthConfig.clientId)
                if (AuthConfig.isDemo) put(
                    "X-App-Demo-Token", "YOUR_DEMO_TOKEN"
                )
            }
        }
    }

}
