package app.braderen.android.network.models

import java.util.ArrayList

class FilterModel {

    var filterCategoryPostHashList: ArrayList<String>? = null

    var filterTagPostHashList: ArrayList<String>? = null

}
