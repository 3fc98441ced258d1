package apps

/** One of the admin's apps, as My apps lists it; picking it uses its client id and secret. */
class AppItem {
    var name: String? = null
    var id: String? = null
    /**
     * These stay null until filled, and picking the app needs both credentials.
     */
    var clientId: String? = null
    var clientSecret: String? = null
    var image: String? = null
    var technology: String? = null
}
