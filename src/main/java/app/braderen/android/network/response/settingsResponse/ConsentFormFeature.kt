package app.braderen.android.network.response.settingsResponse

/**
 * The consent form add-on; no member of it is read.
 */
class ConsentFormFeature
