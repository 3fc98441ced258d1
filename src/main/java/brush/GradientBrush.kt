package brush

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** A circular gradient from the centre out to the farther edge. */
class GradientBrush(val colors: List<Color>, val stops: List<Float>) : ShaderBrush() {
    /**
     * The radius is half the longer side: 300×100 gives 150, so the corners fall past the last
     * stop.
     */
    override fun createShader(size: Size): Shader =
        RadialGradientShader(size.center, maxOf(size.width, size.height) / 2, colors, stops)
}
