/*
 * Captures Collection<Tags?>? as a Gson type, so parsed elements become Tags.
 */
package app.filter

import app.braderen.android.network.response.Tags
import com.google.gson.reflect.TypeToken

class TagListTypeToken : TypeToken<Collection<Tags?>?>()
