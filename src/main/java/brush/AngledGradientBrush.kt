/*
 * Builds a linear gradient whose line passes through the area's centre at the given angle,
 * stretched so its two ends reach the area's edges along that direction.
 */
package brush

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** A linear gradient across the whole area at [angle] degrees (0 = left to right, 90 = top to bottom). */
class AngledGradientBrush(val colors: List<Color>, val colorStops: List<Float>, val angle: Float) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val rad = Math.toRadians(angle.toDouble())
        val dx = cos(rad).toFloat()
        val dy = sin(rad).toFloat()
        // half is half the area's extent projected onto the direction. For 100×50 at 0°, half is
        // 50 and the gradient runs from (0,25) to (100,25). At 90°, half is 25 and it runs from
        // (50,0) to (50,50). For 100×100 at 45°, it runs corner to corner.
        val half = (abs(size.width * dx) + abs(size.height * dy)) / 2
        val center = size.center
        return LinearGradientShader(
            Offset(center.x - dx * half, center.y - dy * half),
            Offset(center.x + dx * half, center.y + dy * half),
            colors, colorStops
        )
    }
}
