/*
 * Handles a pull-to-refresh. It stops the spinner at once, then reloads through the page listener
 * only when a Wi-Fi or cellular network is active. Otherwise the page shows its no-internet state.
 */
package app.category

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appmysite.baselibrary.custompages.AMSCustomPageView

/**
 * Swipe-to-refresh of a custom page view.
 */
class PageRefreshHandler(val owner: Any) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // owner must be an AMSCustomPageView, and its swipeRefreshLayout and pageContext must be
        // non-null, or this throws.
        val pageView = owner as AMSCustomPageView
        pageView.swipeRefreshLayout!!.isRefreshing = false

        val context = pageView.pageContext
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val isConnected = if (activeNetwork != null) {
            val caps = cm.getNetworkCapabilities(activeNetwork)
            // A network with only other transports, Ethernet for example, counts as offline here.
            caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } else false

        if (!isConnected) {
            pageView.showNoInternet()
            return
        }

        pageView.imgTimeout.visibility = View.GONE
        // With a null listener, no reload happens after the timeout image is hidden.
        pageView.listener?.reloadPage()
    }
}
