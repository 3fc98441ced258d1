package app.focus

import androidx.compose.ui.input.rotary.RotaryInputModifierNode
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

/**
 * Shared key through which a parent can expose a rotary scroll input handler; null means none is
 * provided.
 */
object FocusRegistry {
    // Starts out empty; no parent provides a rotary input handler by default.
    val defaultFocusProvider: ProvidableModifierLocal<RotaryInputModifierNode?> = modifierLocalOf { null }
}
