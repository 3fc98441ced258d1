/*
 * Reads and writes string values in one private SharedPreferences file. Every getter ends in
 * getValue, and every writer ends in saveValue or removeValue, so the other names only repeat
 * these under other names or argument orders.
 */
package app.internal

import android.content.Context

/** The app's string preferences; "0" marks a value that is not set. */
object PreferenceUtils {
    private fun prefs(context: Context) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * A key that was never stored reads back as "0" rather than null, so callers test for "0" to
     * detect a missing value.
     */
    @JvmStatic
    fun getValue(context: Context, key: String): String = prefs(context).getString(key, "0").toString()

    @JvmStatic
    fun getString(context: Context, key: String) = getValue(context, key)

    @JvmStatic
    fun getPreference(context: Context, key: String) = getValue(context, key)

    operator fun get(key: String, context: Context) = getValue(context, key)

    /**
     * Takes the value before the key. apply updates the in-memory copy at once, so a read right
     * after sees the new value, and it writes to disk in the background.
     */
    @JvmStatic
    fun saveValue(context: Context, value: String, key: String) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    fun put(context: Context, value: String, key: String) = saveValue(context, value, key)

    @JvmStatic
    fun removeValue(context: Context, key: String) = prefs(context).edit().remove(key).apply()

    @JvmStatic
    fun remove(context: Context, key: String) = removeValue(context, key)
}
