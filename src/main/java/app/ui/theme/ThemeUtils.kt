/*
 * Holds mutable, process-wide theme state: colour sets for the header, surface, body and text,
 * plus font, colour and size defaults. @JvmField lets Java code read and write these fields
 * directly. Its helpers turn colour stops into ARGB ints, load fonts from resources or assets, and
 * build GradientDrawable backgrounds from a colour set.
 */
package app.ui.theme

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.braderen.android.R
import model.ColorSet
import model.LabelConfig
import kotlin.math.roundToInt

object ThemeUtils {
    @JvmField
    var headerModel: ColorSet? = null
    @JvmField
    var surfaceModel: ColorSet? = null
    @JvmField
    var bodyModel: ColorSet? = null
    @JvmField
    var textModel: ColorSet? = null

    @JvmField
    var defaultFontName: String? = "Poppins-SemiBold"
    @JvmField
    var defaultColor: Int? = Color.WHITE
    @JvmField
    var defaultTextSize: Float? = 16f
    @JvmField
    var defaultFontSize: Float = 0f
    @JvmField
    var colorSet: ColorSet? = null


    /**
     * Null stops throw from the !!; an empty list gives white.
     */
    fun firstStopColor(colorModel: ColorSet): Int {
        return if (colorModel.stops!!.size > 0) {
            stopToArgb(colorModel.stops!![0])
        } else Color.WHITE
    }

    /**
     * Both colour and alpha must be non-null. Only strings starting with "#" are parsed, and
     * anything else gives white. Unlike GradientHelper, the fraction multiplies the hex's own
     * alpha: 0.5 on an opaque colour gives 128, and 0.5 on alpha 128 gives 64.
     */
    fun stopToArgb(stop: LabelConfig): Int {
        var parsed = Color.WHITE
        val hex = stop.color!!
        val alphaF = stop.alpha!!
        if (hex.startsWith("#")) {
            val base = Color.parseColor(hex)
            parsed = Color.argb(
                (alphaF * Color.alpha(base)).roundToInt(),
                Color.red(base),
                Color.green(base),
                Color.blue(base)
            )
        }
        return if (parsed != Color.WHITE) parsed else Color.WHITE
    }

    /**
     * Returns the header set only when it has at least one stop; otherwise it returns null.
     */
    fun getPrimaryModel(): ColorSet? {
        var primary: ColorSet? = null
        if (headerModel != null && headerModel!!.stops != null && headerModel!!.stops!!.isNotEmpty()) {
            primary = headerModel
        }
        return primary
    }

    /**
     * Once surfaceModel is set, it must have a first stop with a colour and alpha, or the !! and
     * the index throw.
     */
    fun getSecondaryColor(): Int {
        return if (surfaceModel != null) {
            val primary = surfaceModel!!.stops!![0]
            stopToArgb(primary)
        } else Color.WHITE
    }

    /**
     * A null result from ResourcesCompat is turned into an exception by !!. That exception, like a
     * missing resource, ends in a logged error and a null return.
     */
    fun loadFont(fontId: Int, context: Context, resources: Resources): Typeface? {
        var res = fontId
        if (res == 0) {
            res = R.font.poppinsregular
        }
        var tf: Typeface?
        try {
            tf = if (Build.VERSION.SDK_INT >= 26) {
                resources.getFont(res)
            } else {
                ResourcesCompat.getFont(context, res)
            }!!
        } catch (e: Exception) {
            e.printStackTrace()
            tf = null
        }
        return tf
    }

    /**
     * Reads fonts/<name>.ttf from the assets, falling back to Poppins-Regular.ttf for an empty
     * name. An asset that cannot be loaded yields null.
     */
    fun loadFontFromAssets(context: Context, fName: String): Typeface? {
        var tf: Typeface? = null
        try {
            val fontPath = "fonts/" + if (fName.isEmpty()) "Poppins-Regular.ttf" else "$fName.ttf"
            tf = Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tf
    }

    /**
     * A view background for a colour set: solid for type 1, a linear gradient at its angle (to the
     * nearest 45 degrees) for type 2, a circular one for type 3.
     */
    fun drawableOf(colorModel: ColorSet): GradientDrawable {
        val drawable = GradientDrawable()
        // Null stops become an empty list, which falls through to a white solid fill. Any stop
        // missing its colour or alpha throws from stopToArgb.
        val colors = colorModel.stops.orEmpty().map { stopToArgb(it) }
        if (colorModel.type == 1 || colors.size < 2) {
            drawable.setColor(colors.firstOrNull() ?: Color.WHITE)
            return drawable
        }
        drawable.colors = colors.toIntArray()
        if (colorModel.type == 3) {
            drawable.gradientType = GradientDrawable.RADIAL_GRADIENT
            // Every type other than 1 and 3 is drawn as a linear gradient.
            drawable.gradientRadius = 100f
        } else {
            val orientations = GradientDrawable.Orientation.values()
            // LEFT_RIGHT is 0 degrees, TOP_BOTTOM 90 degrees, and so on clockwise
            val step = (((colorModel.angle / 45f).roundToInt() % 8) + 8) % 8
            // An angle of -100 gives -2.22, which rounds to -2 and normalises to step 6. Index
            // (6+6)%8 = 4 is BOTTOM_TOP, which points up.
            drawable.orientation = orientations[(6 + step) % 8]
        }
        return drawable
    }
}
