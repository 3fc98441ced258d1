/*
 * Serves two roles, chosen by the type that listener is cast to. As a swipe-refresh listener it
 * treats listener as an AMSPostListView, and as a SettingsState observer it treats listener as a
 * PageDetailFragment. Passing the other type makes that role throw ClassCastException. A refresh
 * checks for Wi-Fi or cellular and then either reloads posts from a reset page or shows the
 * no-internet state. State changes either fill the fragment's page or hide its loading, and then
 * hide the progress bar.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import data.SettingsState
import app.braderen.android.network.response.GetAllPagesResponseList
import com.appmysite.baselibrary.custompost.AMSPostListAdapter
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class PostListRefreshListener(val listener : Any): SwipeRefreshLayout.OnRefreshListener , Observer<SettingsState> {
    override fun onRefresh() {
        val postListView = listener as AMSPostListView
        // Turned off before the connectivity check, so the swipe spinner stops in both outcomes.
        postListView.swipeRefreshLayout?.isRefreshing = false
        val connectivityManager =
            postListView.viewContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // Only Wi-Fi and cellular count; a network with only Ethernet or VPN transport is treated
        // as offline.
        val isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        if (isConnected) {
            postListView.hideError()
            postListView.noInternetImage?.visibility = View.GONE
            // Scroll state and page are reset before loadPosts, so loading restarts from the reset
            // page instead of appending to the old list.
            postListView.scrollListener?.reset()
            postListView.resetPage()
            Log.i("Base Library", false.toString())
            SentryLogcatAdapter.d("-------------->", false.toString())
            (postListView.recyclerView?.adapter as AMSPostListAdapter).notifyDataSetChanged()
            postListView.loadPosts()
        }
        else {
            postListView.showNoInternet()
        }
    }

    override fun onChanged(t: SettingsState) {
        val fragment = listener as PageDetailFragment
        when(t){
            is SettingsState.Success -> {
                val gson = Gson()
                // Round-trips t.data through JSON to convert whatever type it holds into
                // GetAllPagesResponseList.
                fragment.page = gson.fromJson(
                    gson.toJson(t.data),
                    GetAllPagesResponseList::class.java
                )
                fragment.populateContent(fragment.page)
            }
            is SettingsState.Failure -> {
                fragment.hideLoading()
            }
            else -> {
                fragment.hideLoading()
            }
        }
        // Runs for every state, including Success after populateContent has run.
        fragment.binding.progressBar1.visibility = View.GONE
    }
}
