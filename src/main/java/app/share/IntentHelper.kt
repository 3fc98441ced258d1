package app.share

import android.content.Intent

/** Makes a text share intent carry no clip data and no URI permission grants. */
object IntentHelper {
    @JvmStatic
    fun prepare(intent: Intent) {
        intent.clipData = null
        // Only the four URI grant flags are cleared, and every other flag keeps its state.
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
    }
}
