package app.constants

/** The icon font prefixes the menus put before an icon's name: customer rows, and by icon type. */
object IconPrefixes {
    var customerIconPrefix = ""
    var boldIconPrefix = ""
    var regularIconPrefix = ""
    var lightIconPrefix = ""

    /**
     * Only the customer rows' prefix changes. The three icon type prefixes keep their values.
     */
    fun setPrefix(prefix: String) {
        customerIconPrefix = prefix
    }
}
