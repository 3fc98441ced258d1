/*
 * Builds a lazy grid of menu tiles, one per entry in the owner's menu items. It first picks a tile
 * shape from the owner's menu config and logs it. Then each MenuTileItem gets the same shape
 * holder and the same color, border and text-style holders.
 */
package app.bottombar

import androidx.compose.ui.graphics.Shape as e0_2
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape as s0_2
import androidx.compose.ui.graphics.Brush as x_2
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.grid.LazyGridScope as j0_2
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.internal.Ref
import androidx.compose.ui.text.TextStyle as t
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class MenuTileGridContent(
    val owner: BottomMenuPanel,
    val selectedBorderColor: Ref.LongRef,
    val selectedBackgroundColor: Long,
    val defaultBackgroundColor: Long,
    val selectedTextColor: Ref.LongRef,
    val selectedTextColorValue: Long,
    val defaultTextColorValue: Long,
    val backgroundState: Ref.ObjectRef<x_2?>,
    val selectedBackgroundState: x_2?,
    val defaultBackgroundState: x_2?,
    val selectedBorderWidthState: Ref.LongRef,
    val selectedBorderWidthValue: Long,
    val defaultBorderWidthValue: Long,
    val shapeState: Ref.ObjectRef<e0_2?>,
    val borderBrushState: Ref.FloatRef,
    val textStyleState: Ref.ObjectRef<t>
) : Function1<j0_2, Unit> {
    override fun invoke(scope: j0_2) {
        val backgroundShape = Ref.ObjectRef<s0_2>()
        // This starting value is always replaced below, since every branch assigns a shape.
        backgroundShape.element = RoundedCornerShape(20.dp)
        // A null config makes both comparisons false, so the tiles fall back to a circle.
        val bottomConfig = owner.menuConfig
        
        // The configured tile shape type picks the shape of each tile
        if (bottomConfig?.tileShape == 3) {
            backgroundShape.element = RoundedCornerShape(20.dp)
        } else if (bottomConfig?.tileShape == 2) {
            backgroundShape.element = RectangleShape
        } else {
            backgroundShape.element = CircleShape
        }


        // Debug log of the chosen shape, tagged "Base Library", through the Sentry logcat adapter.
        SentryLogcatAdapter.d("Base Library","Tile Shape---- ${backgroundShape.element}------")


        with(scope) {
            // Throws if the owner's menu items are null, so they must be set before the grid
            // composes.
            val menuItems = owner.menuItems!!
            // Key, span and content type are all left at null, so tiles are keyed by position and
            // each takes the default span.
            items(
                menuItems.size,
                null,
                null,
                { null }
            ) { index ->
                    MenuTileItem(
                        selectedBorderColor,
                        owner,
                        selectedBackgroundColor,
                        defaultBackgroundColor,
                        selectedTextColor,
                        selectedTextColorValue,
                        defaultTextColorValue,
                        backgroundState,
                        selectedBackgroundState,
                        defaultBackgroundState,
                        selectedBorderWidthState,
                        selectedBorderWidthValue,
                        defaultBorderWidthValue,
                        shapeState,
                        backgroundShape,
                        borderBrushState,
                        textStyleState
                    ).Content(index)
            }
        }
    }
}
