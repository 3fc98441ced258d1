package app.bottombar

import b1.e0_2
import b1.n0_2
import b1.s0_2
import b1.x_2
import d0.i0_2
import d0.j0_2
import io.sentry.android.core.p0_2
import kotlin.jvm.internal.Ref
import u1.t

/**
 * Content block for a grid of menu tiles; one item is emitted per entry in the owner's menu list.
 */
class MenuTileGridContent(
    val owner: BottomMenuPanel,
    val selectedBorderColor: Ref.LongRef,
    val selectedBackgroundColor: Long,
    val defaultBackgroundColor: Long,
    val selectedTextColor: Ref.LongRef,
    val selectedTextColorValue: Long,
    val defaultTextColorValue: Long,
    val backgroundState: Ref.ObjectRef<x_2?>,
    val selectedBackgroundState: b7.a_2?,
    val defaultBackgroundState: b7.a_2?,
    val selectedBorderWidthState: Ref.LongRef,
    val selectedBorderWidthValue: Long,
    val defaultBorderWidthValue: Long,
    val shapeState: Ref.ObjectRef<e0_2?>,
    val borderBrushState: Ref.FloatRef,
    val textStyleState: Ref.ObjectRef<t>
) : Function1<j0_2, Unit> {
    override fun invoke(scope: j0_2) {
        val backgroundShape = Ref.ObjectRef<s0_2>()
        // A 20f rounded shape is the starting value, so the ref is never read unset.
        backgroundShape.element = g0.f_2.a(20f)
        val bottomConfig = owner.menuConfig
        
        // The configured tile shape type picks the shape of each tile
        if (bottomConfig?.tileShape == 3) {
            backgroundShape.element = g0.f_2.a(20f)
        } else if (bottomConfig?.tileShape == 2) {
            backgroundShape.element = n0_2.a
        } else {
            backgroundShape.element = g0.f_2.a
        }


        // Logs the chosen shape to the "Base Library" tag on every invocation.
        p0_2.b("Base Library","Tile Shape---- ${backgroundShape.element}------")


        with(scope) {
            // Throws if the owner's menu items are null; the list size sets the tile count.
            val menuItems = owner.menuItems!!
            a(
                menuItems.size,
                null,
                null,
                i0_2.t,
                pb.d_2.f(
                    545444748, MenuTileItem(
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
                    ), true
                )
            )
        }
    }
}
