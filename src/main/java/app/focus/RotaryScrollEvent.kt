/*
 * Holds one rotary scroll reading, made of vertical and horizontal pixel deltas plus an uptime
 * timestamp, compared by value.
 */
package app.focus

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long
) {

    override fun equals(other: Any?): Boolean =
        other is RotaryScrollEvent &&
            other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis

    /**
     * Mixes the three fields in declaration order, multiplying the running result by 31 before
     * adding the next field's hash.
     */
    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        return result
    }

    override fun toString(): String =
        "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels,horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis)"
}
