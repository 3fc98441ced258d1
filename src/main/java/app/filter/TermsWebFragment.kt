/*
 * Shows a web page, titled "Terms & Conditions", whose address arrives in the "url" argument. It
 * loads only when the active network uses Wi-Fi or cellular transport; otherwise noInternetView is
 * shown. Back presses are routed to the host HomeActivity's handleBackPress through a callback
 * tied to this fragment's lifecycle. createBinding supplies the WebViewBinding that onViewCreated
 * casts to.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.binding.FragmentBinding
import app.network.ApiClientFactory
import app.databinding.WebViewBinding
import app.repository.SplashRepository
import app.braderen.android.R
import app.braderen.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import io.sentry.android.core.SentryLogcatAdapter

class TermsWebFragment : BaseFragment<FragmentBinding>() {
    /**
     * Assigned in onViewCreated; any access before that throws because the property is lateinit.
     */
    lateinit var webViewCus: AMSSimpleWebView
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val activity: ComponentActivity? = this.activity
        // With this fragment as lifecycle owner, the callback only takes effect while the fragment
        // is started and is removed when it is destroyed. If the host is not a HomeActivity, the
        // cast throws inside the catch, so back presses then do nothing.
        activity?.let {
            activity.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
                onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            (requireActivity() as HomeActivity).handleBackPress(this@TermsWebFragment)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            SentryLogcatAdapter.d("WebviewMain", "ActivityCreated")
            val bundle = arguments
            val simpleWebViewBinding = binding as WebViewBinding
            webViewCus = simpleWebViewBinding.simpleWebview
            webViewCus.setTitleHeading("Terms & Conditions")
            try {
                // Missing arguments throw here, and the inner catch leaves the page unloaded.
                val webUrl = bundle!!.getString("url")

                val valid = URLUtil.isNetworkUrl(webUrl)
                val urlToLoad = if (valid) webUrl else "http://$webUrl"
                val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var netInfo: NetworkCapabilities? = null
                val currentNetwork = cm.activeNetwork
                if (currentNetwork != null) {
                    netInfo = cm.getNetworkCapabilities(currentNetwork)
                }
                // Only Wi-Fi and cellular count as online. An active network on another transport,
                // such as Ethernet, shows noInternetView just as having no network does.
                if (netInfo != null && (netInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || netInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {if (urlToLoad!!.length > 0) {
                        // The URL is recorded on the view and its loader is shown before the load
                        // starts.
                        webViewCus.currentUrl = urlToLoad
                        webViewCus.loaderView!!.visibility = View.VISIBLE
                        webViewCus.webView!!.loadUrl(urlToLoad)
                }
                } else {
                    (binding as WebViewBinding).noInternetView.visibility = View.VISIBLE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds fragment_simple_web_view as a WebViewBinding; both casts in onViewCreated depend on
     * this type.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding = WebViewBinding.bind(
        inflater.inflate(R.layout.fragment_simple_web_view, container, false)
    )

    override fun createPresenter() = SplashRepository(ApiClientFactory.create())

    override fun setupObservers() {

    }
}
