/*
 * Wraps a RotaryScrollEvent predicate as a handler for any event; any other event type throws
 * IllegalStateException.
 */
package app.focus

class FocusEventHandler(
    val predicate: (RotaryScrollEvent) -> Boolean
) : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        if (event !is RotaryScrollEvent) {
            throw IllegalStateException("FocusAwareEvent is dispatched to the wrong FocusAwareParent.".toString())
        }
        return predicate(event)
    }
}
