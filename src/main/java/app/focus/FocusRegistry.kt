package app.focus

import app.input.InputModifier
import app.locals.localKeyOf
import app.modifier.LocalKey

/**
 * Shared key through which a parent can expose a rotary scroll input handler; null means none is
 * provided.
 */
object FocusRegistry {
    // Starts out empty; no parent provides a rotary input handler by default.
    val defaultFocusProvider: LocalKey<InputModifier<RotaryScrollEvent>?> = localKeyOf { null }
}
