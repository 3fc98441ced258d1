package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.custompages.AMSCustomPageListView
import io.sentry.android.core.SentryLogcatAdapter
import app.braderen.android.network.models.setFilterTagPostHashList

/**
 * A dual-purpose listener that handles both [Observer]
 * callbacks (when the tags list is updated) and [SwipeRefreshLayout.OnRefreshListener]
 * callbacks (when the user pulls down to refresh a custom page list).
 *
 * @param fragment The host [FilterFragment] or [AMSCustomPageListView].
 */
class FilterRefreshObserver(
    val fragment: Any
) : Observer<Any>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Handles pull-to-refresh on the custom page list.
     * Checks internet availability before reloading.
     */
    override fun onRefresh() {
        (fragment as AMSCustomPageListView).apply {
            // The spinner is cleared before the connectivity check, so it stops whether or not a
            // reload follows.
            swipeRefreshLayout!!.isRefreshing = false
            val connectivityManager = mContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // Only Wi-Fi or cellular transport counts as connected; a network with neither, or
            // with null capabilities, takes the offline path.
            val isConnected = network != null &&
                    (connectivityManager.getNetworkCapabilities(network)?.let {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } ?: false)

            if (isConnected) {
                offlineImage?.visibility = View.GONE
                pageLoader?.reloadPage()
            } else {
                // Reached when there is no active network at all as well as when the transport
                // check fails.
                showOfflineState()
            }
        }
    }

    /**
     * Callback from [Observer] invoked when the tag filter
     * data is loaded or refreshed.
     *
     * @param t The list of post hashes for the newly fetched tags.
     */
    override fun onChanged(t: Any) {
        val filterFragment = fragment as FilterFragment
        val filterList = t as ArrayList<String>
        // The flag gates the update, so emissions that arrive while no result is awaited, such as
        // the first value delivered when observing starts, leave the selection untouched.
        if (filterFragment.awaitingFilterResult) {
            filterFragment.selectedTags = filterList
            SentryLogcatAdapter.d("CustomApp", "Inside the Filter " + filterList.size)
            filterFragment.filterModel.setFilterTagPostHashList(filterList)

            if (filterList.isNotEmpty()) {
                filterFragment.updateTagLabel(filterList.size)
                filterFragment.hasTagSelection = true
            } else {
                // An empty result resets the model's tag list to a new empty list rather than
                // keeping the received instance.
                filterFragment.filterModel.setFilterTagPostHashList(ArrayList())
                filterFragment.updateTagLabel(0)
                filterFragment.hasTagSelection = false
            }
            // Cleared last, so each time the flag is armed it accepts exactly one emission.
            filterFragment.awaitingFilterResult = false
        }
    }
}
