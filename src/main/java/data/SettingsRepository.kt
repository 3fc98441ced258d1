package data

import android.content.Context
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.internal.PreferenceUtils
import com.google.gson.Gson

/** The app's settings, read once from the stored JSON and kept for the screens. */
class SettingsRepository {
    var settingsResponse: SettingsResponse? = null

    fun getSettings(context: Context): SettingsResponse? {
        if (settingsResponse == null) {
            val json = PreferenceUtils.getValue(context, "settingsData")
            if (json != "0" && json.isNotEmpty()) {
                settingsResponse = Gson().fromJson(json, SettingsResponse::class.java)
            }
        }
        return settingsResponse
    }

    enum class SortOption { DESC, ASC, FEATURE, NONE }

    companion object {
        @JvmField
        var instance: SettingsRepository? = null

        @JvmStatic
        fun getInstance(): SettingsRepository {
            if (instance == null) instance = SettingsRepository()
            return instance!!
        }
    }
}
