/*
 * Holds nullable category and tag post-hash lists for filtering. first and second are read-only
 * aliases, and the top-level extension setters replace either list.
 */
package app.braderen.android.network.models

import java.util.ArrayList

class FilterModel {

    var filterCategoryPostHashList: ArrayList<String>? = null

    var filterTagPostHashList: ArrayList<String>? = null
    val first get() = filterCategoryPostHashList
    val second get() = filterTagPostHashList

}

fun FilterModel.setFilterCategoryPostHashList(list: ArrayList<String>?) { filterCategoryPostHashList = list }

fun FilterModel.setFilterTagPostHashList(list: ArrayList<String>?) { filterTagPostHashList = list }
