/* Stand-in for the vendor UI library's My apps view internals (not served): the apps as grid tiles. */
package myapps

import android.content.Context
import com.appmysite.baselibrary.myapp.AMSMyAppsView

class MyAppsGridAdapter(context: Context, clickHandler: GridItemClickHandler) :
    AMSMyAppsView.AppsAdapter({ clickHandler.onItemClick(it) })
