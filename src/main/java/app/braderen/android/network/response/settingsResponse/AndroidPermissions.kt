/*
 * Gson-mapped set of six Int flags, one per device permission group: location, camera, calendar,
 * storage, microphone and contacts.
 */
package app.braderen.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every field give a no-argument constructor, so absent keys stay 0.
 */
data class AndroidPermissions(

    @SerializedName("is_enable_location_permission")
    var isEnableLocationPermission: Int? = 0,

    @SerializedName("is_enable_camera_permission")
    var isEnableCameraPermission: Int? = 0,

    @SerializedName("is_enable_calender_permission")
    var isEnableCalenderPermission: Int? = 0,

    @SerializedName("is_enable_storage_permission")
    var isEnableStoragePermission: Int? = 0,

    @SerializedName("is_enable_microphone_permission")
    var isEnableMicrophonePermission: Int? = 0,

    @SerializedName("is_enable_contacts_permission")
    var isEnableContactsPermission: Int? = 0
)
