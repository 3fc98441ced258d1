package app.constants

/** The icon font prefix the menus put before an icon's name. */
object IconPrefixes {
    var customerIconPrefix = ""

    fun setPrefix(prefix: String) {
        customerIconPrefix = prefix
    }
}
