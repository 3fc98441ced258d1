/*
 * Captures the generic type of a nullable collection of nullable Categories for Gson
 * deserialization.
 */
package app.filter

import app.braderen.android.network.response.Categories
import com.google.gson.reflect.TypeToken

class CategoriesTypeToken : TypeToken<Collection<Categories?>?>()
