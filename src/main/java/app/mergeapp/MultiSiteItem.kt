package app.mergeapp

/** A connected store as the store list shows it; the flags are 1 for shown. */
class MultiSiteItem {
    /**
     * Both credentials may stay null.
     */
    var clientId: String? = null
    var clientSecret: String? = null
    var countryIso: String? = null
    var countryName: String? = null
    var appName: String? = null
    /**
     * These Ints start at 0, not 1, so an unfilled item shows none of its parts.
     */
    var isParent = 0
    var showAppIcon = 0
    var showAppName = 0
    var showCountryFlag = 0
    var showCountryName = 0
    var showSiteUrl = 0
    var siteUrl: String? = null
    /** The country flag, or else the app icon. */
    var imageUrl: String? = null
}
