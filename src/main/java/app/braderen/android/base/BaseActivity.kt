/*
 * Lets subclasses change the app's locale at runtime from a language code, falling back to a
 * default code that is stored on the device.
 */
package app.braderen.android.base

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    fun applyLanguage(language: String) {
        val defaultLang = getSharedPreferences(
            "CMS_SHARED_PREFERENCES", MODE_PRIVATE,
        ).getString("defaultLang", "0").toString()
        var newLang = language
        // An empty code or "0" means unset, so the "defaultLang" preference is used instead. For
        // example, "" with a default of "fr" gives Locale("fr"). If the default is also "0" or
        // empty, the locale stays as it is.
        if (language.isEmpty() || language == "0") {
            newLang = defaultLang
        }
        val hasLang: Boolean = newLang.isNotEmpty()

        if (newLang != "0" && hasLang) {
            val locale = Locale(newLang)

            val resources: Resources = resources
            val displayMetrics: DisplayMetrics = resources.displayMetrics

            Locale.setDefault(locale)

            val configuration: Configuration = resources.configuration

            // The layout direction is set from the locale, so right-to-left languages also mirror
            // the layout.
            configuration.setLayoutDirection(locale)
            configuration.setLocale(locale)

            resources.updateConfiguration(configuration, displayMetrics)
        }


    }

}
