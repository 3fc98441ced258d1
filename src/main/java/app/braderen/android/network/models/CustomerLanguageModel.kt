/*
 * Describes one selectable language; isChecked is mutable selection state.
 */
package app.braderen.android.network.models

data class CustomerLanguageModel(
    val name: String, val title: String, val code: String, var isChecked: Boolean = false
)
