package model

/** A solid (type 1), linear (2) or circular (3) colour made of stops; angle in degrees. */
class ColorSet(val stops: List<LabelConfig>?, val type: Int, val angle: Float) {

    /** Filled field by field, then built (ThemeManager's use). */
    class Builder {
        @JvmField var angle = 0f
        @JvmField var type = 1
        @JvmField var stops: List<LabelConfig>? = null

        fun build() = ColorSet(stops, type, angle)
    }

    companion object {
        /**
         * This one Builder is shared, and its fields keep their last values, so set all three
         * before each build.
         */
        @JvmField val builder = Builder()
    }
}
