package app.fonts

import android.content.res.Resources
import android.graphics.Typeface
import app.braderen.android.R

/** The app's Poppins faces, from its font resources. */
object RegularFont {
    /**
     * Resources.getFont exists only from API 26, so older devices cannot call it.
     */
    fun load(resources: Resources): Typeface = resources.getFont(R.font.poppinsregular)
}

object SemiboldFont {
    fun load(resources: Resources): Typeface = resources.getFont(R.font.poppinssemibold)
}
