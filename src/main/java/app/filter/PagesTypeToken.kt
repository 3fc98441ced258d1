/*
 * Keeps the full generic collection type of GetAllPagesResponseList available to Gson despite
 * erasure.
 */
package app.filter

import app.braderen.android.network.response.GetAllPagesResponseList
import com.google.gson.reflect.TypeToken

class PagesTypeToken : TypeToken<Collection<GetAllPagesResponseList>?>()
