package app.focus

import app.input.InputEvent

class FocusEventHandler(
    val predicate: (RotaryScrollEvent) -> Boolean
) : (InputEvent) -> Boolean {
    /**
     * Accepts only RotaryScrollEvent; any other event type throws IllegalStateException instead of
     * returning false.
     */
    override fun invoke(event: InputEvent): Boolean {
        if (event !is RotaryScrollEvent) {
            throw IllegalStateException("FocusAwareEvent is dispatched to the wrong FocusAwareParent.".toString())
        }
        return predicate(event)
    }
}
