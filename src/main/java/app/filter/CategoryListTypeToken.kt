package app.filter

import app.braderen.android.network.response.Categories
import com.google.gson.reflect.TypeToken

/**
 * [TypeToken] subclass used by Gson to deserialize a JSON collection of
 * category response objects into a typed Java Collection.
 */
class CategoryListTypeToken : TypeToken<Collection<Categories>>()
