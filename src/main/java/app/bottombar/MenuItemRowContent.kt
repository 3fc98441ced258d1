/*
 * Each row is a Compose composable for one overflow entry. When composed, it looks up its entry
 * and the sheet's selected index on the owning panel by sheet position. A tap goes back through
 * the panel's onItemClick, which closes the sheet and reports the whole-menu index to the bar
 * listener.
 */
package app.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * One row of [MenuListContent]: a 48dp row with the entry's label; the entry selected in the More
 * sheet gets the selected background, border and text colours (packed Compose colours).
 */
class MenuItemRowContent(
    val owner: BottomMenuPanel,
    val selectedBorderColor: Ref.LongRef,
    val selectedBackgroundColor: Long,
    val defaultBackgroundColor: Long,
    val selectedTextColor: Ref.LongRef,
    val selectedTextColorValue: Long,
    val defaultTextColorValue: Long,
    val shapeState: Ref.ObjectRef<Shape?>
) {
    @Composable
    fun Content(index: Int) {
        // index is a position in menuItems, so the list must be set and long enough or this
        // throws.
        val entry = owner.menuItems!![index]
        val selected = owner.moreFragment.selectedIndex == index
        // Without a shape from the caller, the row gets square corners.
        val shape = shapeState.element ?: RoundedCornerShape(0.dp)
        // The packed Long colours are reinterpreted as ULong, the raw form the Color constructor
        // takes. An unselected row gets a transparent border, so every row keeps the same size.
        val border = if (selected) Color(selectedBorderColor.element.toULong()) else Color.Transparent
        Box(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Color((if (selected) selectedBackgroundColor else defaultBackgroundColor).toULong()), shape)
                .border(1.dp, border, shape)
                .clickable { owner.onItemClick(entry, index) }
        ) {
            // Text colour follows the same selected or default choice as the background.
            val textColor = if (selected) selectedTextColorValue else defaultTextColorValue
            Text(entry.title, Modifier.padding(12.dp), color = Color(textColor.toULong()))
        }
    }
}
