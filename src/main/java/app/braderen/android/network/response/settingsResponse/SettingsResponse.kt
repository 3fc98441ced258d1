/*
 * Models the top-level settings JSON, parsed with Gson; most property names match the JSON keys,
 * while @SerializedName maps "general" to general1 and "android_permissions" to
 * androidPermissions. Default values apply only when the class is built from Kotlin code, because
 * Gson does not run this constructor for keys missing from the JSON.
 */
package app.braderen.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * cms_settings is typed Any?, so its shape is not fixed here, and the var properties can be
 * reassigned after parsing.
 */
data class SettingsResponse(
    val _id: String,
    val app_id: Int,
    val appearance: Appearance? = null,
    val aws_directory: AwsDirectory? = null,
    val aws_url: String,
    val billing: Billing? = null,
    val client_id: Int,
    val created_at: String,
    val web_view_settings: web_view_settings,
    @SerializedName("general")
    val general1: general1?,
    val service: Int,
    val service_type: Int,
    val updated_at: String,
    val init_updated_at: String?=null,
    val user_id: Int,
    var cms_settings: Any?,
    var post_settings: PostSettings? = PostSettings(),
    var app_monetization: AppMonetization?=null,
    @SerializedName("android_permissions")
    var androidPermissions: AndroidPermissions? = AndroidPermissions()
)
