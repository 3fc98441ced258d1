package model

/**
 * One colour stop: "#RRGGBB", an alpha from 0 to 1 and a position ("50" or "50%"). ThemeManager
 * writes the fields as hex/location; the theme code reads them as color/position.
 */
class LabelConfig {
    @JvmField var hex: String? = null
    /**
     * Each field stays null until it is set.
     */
    @JvmField var alpha: Float? = null
    @JvmField var location: String? = null

    /**
     * color and hex read the same field.
     */
    val color: String? get() = hex
    /** An empty location (ThemeManager's mark for "no explicit position") reads as none. */
    val position: String? get() = location?.takeIf { it.isNotEmpty() }
}
