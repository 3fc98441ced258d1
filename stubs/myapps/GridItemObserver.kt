/* Stand-in for the vendor UI library's My apps view internals (not served): watches the grid's data. */
package myapps

import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.myapp.AMSMyAppsView

class GridItemObserver(val view: AMSMyAppsView) : RecyclerView.AdapterDataObserver()
