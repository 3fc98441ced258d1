/*
 * Wraps one string, held in a property with the same name as its class.
 */
package app.braderen.android.network.response.settingsResponse

data class CustomCms(val CustomCms: String)
