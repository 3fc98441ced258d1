package app.base

import app.braderen.android.network.response.ErrorBody
import com.google.gson.Gson
import data.SettingsState
import retrofit2.HttpException

/** Turns an API call into a [SettingsState]: its result, or the failure with its HTTP code and error body. */
open class SafeApiCall {
    suspend fun safeApiCall(apiCall: suspend () -> Any?): SettingsState = try {
        SettingsState.Success(apiCall())
    } catch (e: HttpException) {
        // A missing or non-JSON error body leaves errorBody null instead of failing a second time.
        val errorBody = try {
            Gson().fromJson(e.response()?.errorBody()?.string(), ErrorBody::class.java)
        } catch (ignore: Exception) {
            null
        }
        SettingsState.Failure(false, e.code(), errorBody)
    } catch (e: Exception) {
        // Any other exception carries true, with no code and no body.
        SettingsState.Failure(true, null, null)
    }
}
