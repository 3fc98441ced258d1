/*
 * Builds a new Retrofit ApiClient on every call, with a Gson converter and an OkHttp client that
 * logs each request and response line at BASIC level.
 */
package app.network

import app.api.ApiClient
import app.internal.AppConstants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit client of the CMS API at [AppConstants.baseUrl]. */
object ApiClientFactory {
    /**
     * AppConstants.baseUrl is read at each call, so a changed URL affects only clients built
     * afterwards; Retrofit rejects a base URL whose path lacks a trailing "/".
     */
    @JvmStatic
    fun create(): ApiClient = Retrofit.Builder()
        .baseUrl(AppConstants.baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiClient::class.java)

    @JvmStatic
    fun createClient() = create()

    @JvmStatic
    fun getApiClient() = create()

    fun buildApi() = create()
}
