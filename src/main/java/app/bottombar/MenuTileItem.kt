/*
 * Each tile is a Compose composable for one overflow entry in the More sheet's grid. When
 * composed, it reads its entry and the sheet's selected index from the owning panel by sheet
 * position. Taps go through the panel's onItemClick, so the sheet closes and the bar listener gets
 * the whole-menu index. The caller picks the colours, widths and brushes. Shared values such as
 * the shapes, border colour and text style are read from Ref holders when the tile is composed.
 */
package app.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * One tile of [MenuTileGridContent]: the icon card, in the tile shape, over the entry's label. The
 * entry selected in the More sheet gets the selected colours (packed Compose colours), border width
 * (dp) and icon card brush.
 */
class MenuTileItem(
    val selectedBorderColor: Ref.LongRef,
    val owner: BottomMenuPanel,
    val selectedBackgroundColor: Long,
    val defaultBackgroundColor: Long,
    val selectedTextColor: Ref.LongRef,
    val selectedTextColorValue: Long,
    val defaultTextColorValue: Long,
    val backgroundState: Ref.ObjectRef<Brush?>,
    val selectedBackgroundState: Brush?,
    val defaultBackgroundState: Brush?,
    val selectedBorderWidthState: Ref.LongRef,
    val selectedBorderWidthValue: Long,
    val defaultBorderWidthValue: Long,
    val shapeState: Ref.ObjectRef<Shape?>,
    val backgroundShape: Ref.ObjectRef<Shape>,
    val borderBrushState: Ref.FloatRef,
    val textStyleState: Ref.ObjectRef<TextStyle>
) {
    @Composable
    fun Content(index: Int) {
        // index is a position in menuItems; a null list or an out-of-range index throws.
        val entry = owner.menuItems!![index]
        val selected = owner.moreFragment.selectedIndex == index
        // Without a shape from the caller, the tile gets 8dp rounded corners.
        val shape = shapeState.element ?: RoundedCornerShape(8.dp)
        // The Long is converted to Int and then to dp, so a value of 2 gives a 2dp border.
        val borderWidth = if (selected) selectedBorderWidthValue else defaultBorderWidthValue
        Column(
            Modifier
                .padding(4.dp)
                .background(Color((if (selected) selectedBackgroundColor else defaultBackgroundColor).toULong()), shape)
                .border(borderWidth.toInt().dp, Color(selectedBorderColor.element.toULong()), shape)
                .clickable { owner.onItemClick(entry, index) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The brush for the tile's state wins, with backgroundState as the fallback when it is
            // null. With no brush at all, the card gets no background.
            val card = (if (selected) selectedBackgroundState else defaultBackgroundState) ?: backgroundState.element
            Box(
                Modifier
                    .padding(4.dp)
                    .size(32.dp)
                    .clip(backgroundShape.element)
                    .then(if (card != null) Modifier.background(card) else Modifier)
            )
            val textColor = if (selected) selectedTextColorValue else defaultTextColorValue
            // The text style comes from the shared holder, while the colour passed here takes
            // precedence over the style's own colour.
            Text(entry.title, style = textStyleState.element, color = Color(textColor.toULong()))
        }
    }
}
