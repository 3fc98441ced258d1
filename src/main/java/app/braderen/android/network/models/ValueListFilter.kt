/*
 * Serializable holder of chosen category and tag Values plus two flags; serializing it also
 * requires Values to be Serializable.
 */
package app.braderen.android.network.models

import app.braderen.android.network.response.Values
import java.io.Serializable
import java.util.ArrayList

class ValueListFilter : Serializable {

    var categoriesList: ArrayList<Values> = arrayListOf()

    var tagList: ArrayList<Values> = arrayListOf()

    var isFormCategory: Boolean = false

    var isFormTags: Boolean = false
    var formCategory: Boolean get() = isFormCategory
        @JvmName("assignFormCategory") set(value) { isFormCategory = value }
    var formTags: Boolean get() = isFormTags
        @JvmName("assignFormTags") set(value) { isFormTags = value }


}
