package api

import app.braderen.android.network.models.AllAppsModel
import app.braderen.android.network.response.AllAppsResponse
import app.braderen.android.network.response.LogOutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The admin API: the signed-in admin's apps, and signing out. The admin token goes in the headers. */
interface ApiService {
    /**
     * A Response return reports a non-2xx status through the status code and error body instead of
     * throwing HttpException.
     */
    @POST("admin/apps")
    suspend fun getAllApps(@HeaderMap headers: HashMap<String, String>, @Body body: AllAppsModel): Response<AllAppsResponse>

    @POST("admin/logout")
    suspend fun logout(@HeaderMap headers: HashMap<String, String>): Response<LogOutResponse>
}
