package app.braderen.android.network.response.settingsResponse

/**
 * The white label add-on; no member of it is read.
 */
class WhiteLabelFeature
