/*
 * Turns colour-set models and raw colour lists into Compose colours and brushes, and lays out
 * children in wrapping rows. Every hex colour is parsed with Color.parseColor, and its alpha is
 * then replaced by a 0–1 fraction scaled to 0–255. toBrushModel and toColorLong log any failure
 * and return null or transparent. setGradientContent does not catch, so its errors reach the
 * caller. FlowRow hands its children to RowMeasurePolicy, which measures them in order, packs them
 * greedily into MeasuredRow entries and then places the rows from top to bottom.
 */
package app.ui.theme

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import brush.AngledGradientBrush
import brush.GradientBrush
import model.ColorSet
import model.LabelConfig
import kotlin.math.max
import kotlin.math.roundToInt

object GradientHelper {
    /**
     * Returns null when stops is null, and also when any parse or index step below throws, because
     * the catch only logs.
     */
    fun ColorSet.toBrushModel(): AngledGradientBrush? {
        try {
            if (stops != null) {
                val colorType = type
                val colors = mutableListOf<String>()
                val colorsPos = mutableListOf<String>()
                val colorsAlpha = mutableListOf<Float>()
                val gradientColors = mutableListOf<ComposeColor>()
                val gradientColorsPos = mutableListOf<Float>()
                if (colorType == 1) {
                    // A single colour is drawn as a two-stop gradient of its first stop
                    var i = 0
                    // Both passes read stops[0]. With no position the two stops fall at 0 and 100,
                    // so the colour spans the whole brush; a given position such as "40%" puts
                    // both stops at 0.4.
                    while (i < 2) {
                        // A null colour or alpha is skipped, which leaves that list short, so
                        // indexing it in the next loop throws and the result is null.
                        if (stops!![0].color != null) {
                            colors.add(stops!![0].color!!)
                        }
                        if (stops!![0].alpha != null) {
                            colorsAlpha.add(stops!![0].alpha!!)
                        }
                        if (stops!![0].position != null) {
                            colorsPos.add(stops!![0].position!!.replace("%", ""))
                        } else {
                            if (i == 0) {
                                colorsPos.add("0%".replace("%", ""))
                            } else {
                                colorsPos.add("100%".replace("%", ""))
                            }
                        }
                        i++
                    }
                    i = 0
                    while (i < 2) {
                        // The fraction replaces any alpha already in the hex string: 0.5 gives
                        // 127.5, which rounds to 128.
                        val finalAlpha = colorsAlpha[i] * 255f
                        val argb = ColorUtils.setAlphaComponent(Color.parseColor(colors[i]), finalAlpha.roundToInt())

                        gradientColors.add(ComposeColor(argb))
                        // The percent sign is already stripped, so "25" becomes 0.25.
                        gradientColorsPos.add(colorsPos[i].toFloat() / 100)
                        i++
                    }
                    return AngledGradientBrush(
                        colors = gradientColors.toList(),
                        colorStops = gradientColorsPos.toList(),
                        angle = angle
                    )
                } else {
                    // Each field is collected on its own, so the three lists line up only when
                    // every stop has all three. The loop runs over the colours and indexes the
                    // other two lists at the same position, and it throws into the catch if either
                    // is shorter.
                    stops!!.forEach { stop ->
                        stop.color?.let { colors.add(it) }
                        stop.alpha?.let { colorsAlpha.add(it) }
                        stop.position?.let { colorsPos.add(it.replace("%", "")) }
                    }
                    for (i in colors.indices) {
                        val finalAlpha = colorsAlpha[i] * 255f
                        val argb = ComposeColor(
                            ColorUtils.setAlphaComponent(Color.parseColor(colors[i]), finalAlpha.roundToInt())
                        )
                        gradientColors.add(argb)
                        gradientColorsPos.add(colorsPos[i].toFloat() / 100)
                    }
                    // Every type other than 1 ends up here and uses the set's own angle.
                    return AngledGradientBrush(
                        gradientColors.toList(),
                        gradientColorsPos.toList(),
                        angle
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /** The same, called with a named argument. */
    @JvmName("brushOf")
    fun toBrushModel(item: ColorSet) = item.toBrushModel()

    /**
     * A distinct JVM name is needed because the extension below compiles to the same signature,
     * toColorLong(LabelConfig). Java callers reach this wrapper as colorOf.
     */
    @JvmName("colorOf")
    fun toColorLong(item: LabelConfig) = item.toColorLong()

    /**
     * Gives Transparent when the colour or alpha is null or the hex fails to parse. Otherwise the
     * alpha fraction replaces the parsed alpha, so 0.2 becomes 51.
     */
    fun LabelConfig.toColorLong(): ComposeColor {
        if (this.alpha != null && this.color != null) {
            try {
                val finalAlpha = this.alpha!! * 255F
                val argb = ColorUtils.setAlphaComponent(Color.parseColor(this.color), finalAlpha.roundToInt())
                return ComposeColor(argb)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ComposeColor.Transparent
    }

    /**
     * The lists are read by index as parallel entries. Type 1 uses only the first colour and
     * alpha, and it ignores the positions and the angle.
     */
    fun ComposeView.setGradientContent(
        anglr: Float,
        colors: ArrayList<String?>,
        colorsPos: ArrayList<String?>,
        type: Int,
        alpha: ArrayList<Float?>,
        corner: Float
    ) {
        val gradientColors = mutableListOf<ComposeColor>()
        val gradientColorsPos = mutableListOf<Float>()
        if(type == 1){
            // If the first colour or alpha is null, setContent is not called, so the view keeps
            // whatever content it had.
            if (colors[0] != null && alpha[0] != null) {
                val finalAlpha = alpha[0]!! * 255f
                val argb = ComposeColor(
                    ColorUtils.setAlphaComponent(Color.parseColor(colors[0]), finalAlpha.roundToInt())
                )

                // Clipping before the background rounds the corners of the rectangular fill, and
                // corner is read as dp.
                setContent {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(corner.dp))
                            .background(argb, RectangleShape)
                    )
                }
            }
        }else{
            for (i in colors.indices) {
                // Each entry needs a non-null alpha and position and a parseable colour. Otherwise
                // !!, toFloat or parseColor throws out of this method.
                val finalAlpha = alpha[i]!! * 255f
                val argb = ComposeColor(
                    ColorUtils.setAlphaComponent(Color.parseColor(colors[i]), finalAlpha.roundToInt())
                )
                gradientColors.add(argb)
                gradientColorsPos.add(colorsPos[i]!!.toFloat() / 100)
            }
            val colorsList = gradientColors.toList()
            val positionsList = gradientColorsPos.toList()

            // Type 0 is rejected with an exception only after the lists have been built.
            if (type == 0) throw NullPointerException()
            // Subtracting one maps type 2 to the angled brush and type 3 to GradientBrush, which
            // takes no angle. Any higher type sets no content.
            when (type - 1) {
                1 -> setContent {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(corner.dp))
                            .background(
                                AngledGradientBrush(
                                    colors = colorsList.toList(),
                                    colorStops = positionsList.toList(),
                                    angle = anglr
                                )
                            )
                    )
                }
                2 -> setContent {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(corner.dp))
                            .background(
                                GradientBrush(
                                    colorsList,
                                    positionsList
                                )
                            )
                    )
                }
            }
        }


    }

    /**
     * Spacings are converted to pixels inside the measure policy. Only Start, CenterHorizontally
     * and End alignment can be used; any other value throws when the children are placed.
     */
    @Composable
    fun FlowRow(
        modifier: Modifier = Modifier,
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
        verticalSpacing: Dp = 0.dp,
        horizontalSpacing: Dp = 0.dp,
        content: @Composable () -> Unit
    ) {
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = RowMeasurePolicy(horizontalSpacing, verticalSpacing, horizontalAlignment)
        )
    }

    class RowMeasurePolicy(
        private val horizontalSpacing: Dp,
        private val verticalSpacing: Dp,
        private val alignment: Alignment.Horizontal
    ) : MeasurePolicy {

        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            val hSpaceInt = horizontalSpacing.roundToPx()
            val vSpaceInt = verticalSpacing.roundToPx()

            val rows = mutableListOf<MeasuredRow>()

            // Children may be narrower than the parent's minimum width but keep its maximum width
            // and its height bounds. Each child is therefore at most maxWidth wide and always fits
            // alone on a row.
            val wrapChildrenConstraints = constraints.copy(minWidth = 0)

            for (measurable in measurables) {
                val lastRow = rows.lastOrNull()
                val placeable = measurable.measure(wrapChildrenConstraints)

                // Greedy wrapping: with maxWidth 300, spacing 8 and widths 120, 120, 100, the
                // second child fits (120+8+120=248) but the third does not (356), so it starts a
                // second row. The first child always starts a row.
                if(lastRow != null &&  lastRow.width + hSpaceInt +
                    placeable.width <= constraints.maxWidth
                ){
                    lastRow.items.add(placeable)
                    lastRow.width = lastRow.width + hSpaceInt + placeable.width
                    lastRow.height = max(lastRow.height, placeable.height)
                }else{
                    rows.add(
                        MeasuredRow(
                            mutableListOf(placeable),
                            placeable.width,
                            placeable.height,
                        )
                    )
                }
            }

            val width = rows.maxOfOrNull { it.width } ?: 0
            // The max with 0 keeps an empty layout from getting negative spacing, since rows.size
            // - 1 is -1 then. Two rows of 40 and 30 with spacing 8 give 78.
            val height = rows.sumOf { it.height } + max(((rows.size - 1) * vSpaceInt), 0)

            // The widest row sets the width, and both sizes are then forced into the incoming
            // constraints.
            val finalWidth = width.coerceIn(constraints.minWidth, constraints.maxWidth)
            val finalHeight = height.coerceIn(constraints.minHeight, constraints.maxHeight)

            return layout(finalWidth, finalHeight) {
                var y = 0
                for (row in rows) {
                    // Offsets are measured from the left and do not depend on layout direction.
                    // Centring uses integer division, so a 248-wide row in 300 starts at 26.
                    val x = when (alignment) {
                        Alignment.Start -> {
                            0
                        }
                        Alignment.CenterHorizontally -> {
                            (finalWidth - row.width) / 2
                        }
                        // A row narrower than the layout is pushed flush right here.
                        Alignment.End -> {
                            finalWidth - row.width
                        }
                        else -> throw Exception("unsupported alignment")
                    }

                    var rx = x
                    for (placeable in row.items) {
                        // All items in a row share the row's top edge, so shorter items sit at the
                        // top. place does not mirror for right-to-left layouts.
                        placeable.place(rx, y)
                        rx += placeable.width + hSpaceInt
                    }
                    y += row.height + vSpaceInt
                }
            }

        }

    }

    /**
     * Items are added, and width and height are updated, while measuring. The width includes the
     * spacing between items, which placement adds back in the same way.
     */
    data class MeasuredRow(
        val items: MutableList<Placeable>,
        var width: Int,
        var height: Int
    )

}
