/* Stand-in for the vendor UI library's My apps view internals (not served): a grid tile's click. */
package myapps

import apps.AppItem
import com.appmysite.baselibrary.myapp.AMSMyAppsView

class GridItemClickHandler(private val view: AMSMyAppsView) {
    fun onItemClick(item: AppItem) = view.onAppClicked(item)
}
