/*
 * Handles two callbacks for its owner. A swipe-to-refresh reloads the page only when a Wi-Fi or
 * cellular network is present, and a list observer applies selected category IDs to the filter
 * once per initialization. Each callback casts owner to the type it needs, so that cast throws if
 * owner is another type.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.category.CategoryListFragment
import app.braderen.android.network.models.setFilterCategoryPostHashList
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView
import io.sentry.android.core.SentryLogcatAdapter
import java.util.ArrayList

class CategoryRefreshListener(val owner: CategoryListFragment) :
    Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val amsCustomCategoryListView = this.owner as AMSCustomCategoryListView
        // The spinner is stopped at once, before the network check, so it never stays on for
        // either outcome.
        amsCustomCategoryListView.swipeRefreshLayout!!.isRefreshing = false
        val connectivityManager =
            amsCustomCategoryListView.mContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        var networkCheck = false
        if (network != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null) {
                // Only Wi-Fi or cellular transports count; any other active network, or none at
                // all, leads to showNoInternet.
                networkCheck =
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ))
            }
        }
        if (networkCheck) {
            amsCustomCategoryListView.noInternetImage?.setVisibility(View.GONE)
            amsCustomCategoryListView.pageListener?.reloadPage()
            return
        }
        amsCustomCategoryListView.showNoInternet()
    }

    override fun onChanged(value: Any?) {
        val list = value as ArrayList<String>?
        val filterFragment = this.owner as FilterFragment
        // Only the first emission after isInitialized is set gets applied, because the flag is
        // cleared at the end; a null list here makes the !! throw.
        if (filterFragment.isInitialized) {
            filterFragment.selectedCategories = list!!
            SentryLogcatAdapter.d("CustomApp","Inside the Filter "+list.size)
            // Example: three IDs store that list, set the label to 3 and make isFreshFilter true;
            // an empty list stores a new empty list, sets the label to 0 and makes it false.
            if (list.isNotEmpty()) {
                filterFragment.filterModel.setFilterCategoryPostHashList(list)
                filterFragment.updateCategoryLabel(list.size)
                filterFragment.isFreshFilter = true
            } else {
                filterFragment.filterModel.setFilterCategoryPostHashList(ArrayList())
                filterFragment.updateCategoryLabel(0)
                filterFragment.isFreshFilter = false
            }
            filterFragment.isInitialized = false
        }
    }
}
