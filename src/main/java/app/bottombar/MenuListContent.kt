/*
 * Builds the rows of a lazy list, one per entry in the owner's menu items, each drawn by
 * MenuItemRowContent. The same color and shape holder objects go to every row.
 */
package app.bottombar

import androidx.compose.ui.graphics.Shape as e0_2
import androidx.compose.foundation.lazy.LazyListScope as h0_2

import kotlin.jvm.internal.Ref

class MenuListContent(
    val owner: BottomMenuPanel,
    val selectedBorderColor: Ref.LongRef,
    val selectedBackgroundColor: Long,
    val defaultBackgroundColor: Long,
    val selectedTextColor: Ref.LongRef,
    val selectedTextColorValue: Long,
    val defaultTextColorValue: Long,
    val shapeState: Ref.ObjectRef<e0_2?>
) : Function1<h0_2, Unit> {
    override fun invoke(scope: h0_2) {
        with(scope) {
            // Throws if the owner's menu items are null, so they must be set before the list
            // composes.
            val menuItems = owner.menuItems!!
            // No key is passed, so rows are keyed by position, and the content-type lambda returns
            // null for each index.
            items(
                menuItems.size,
                null,
                { null }
            ) { index ->
                    MenuItemRowContent(
                        owner,
                        selectedBorderColor,
                        selectedBackgroundColor,
                        defaultBackgroundColor,
                        selectedTextColor,
                        selectedTextColorValue,
                        defaultTextColorValue,
                        shapeState
                    ).Content(index)
            }
        }
    }
}
