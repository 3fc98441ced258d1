/*
 * Reacts to two events, depending on the owner passed in. A swipe on the web view turns swipe
 * refresh off and reloads the page only when a Wi-Fi or cellular network is present. A settings
 * result is handled in order. A success stores the settings as JSON, settles the default language
 * and calls checkForceUpdate. A failure refetches the master token, falls back to stored settings
 * or shows a dialog, and any other state shows a snackbar.
 */
package app.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.braderen.android.MainActivity
import com.appmysite.baselibrary.webview.AMSWebView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dialog.OkClickListener
import io.sentry.android.core.SentryLogcatAdapter
import data.SettingsRepository
import data.SettingsState
import app.internal.PreferenceUtils
import t5.CategoryViewModel
import t5.fetchMasterToken

/**
 * One class doing two jobs, chosen by owner type. The refresh path needs an AMSWebView and
 * onChanged needs a SplashFragment. Any other owner throws ClassCastException.
 */
class SettingsObserver(val owner: Any) :
    Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener {


    override fun onRefresh() {
        val amsWebView = owner as AMSWebView
        // Swipe refresh is disabled as well as stopped, so this listener gets no further pulls
        // while it stays disabled.
        amsWebView.swipeRefreshLayout!!.isEnabled = false
        amsWebView.swipeRefreshLayout!!.isRefreshing = false
        val connectivityManager =
            amsWebView.webContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        var networkCheck = false
        if (network != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                networkCheck =
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            }
        }
        // Only Wi-Fi or cellular transports count; otherwise the no-internet view is shown and the
        // page is not reloaded.
        if (networkCheck) {
            amsWebView.hideNoInternet()
            amsWebView.webView!!.reload()
        } else {
            amsWebView.showNoInternet()
        }
    }

    override fun onChanged(value: Any?) {
        val state = value as SettingsState?
        val splashFragment: SplashFragment = owner as SplashFragment
        if (state is SettingsState.Success) {
            val settingsData = state.data
            // The stored settingsData is removed and the repository's cachedSettings nulled before
            // the new JSON is saved and getSettings is called below.
            PreferenceUtils.removeValue(splashFragment.requireContext(), "settingsData")
            SettingsRepository.getInstance().cachedSettings = null
            val json = Gson().toJson(settingsData)
            PreferenceUtils.saveValue(splashFragment.requireContext(), json, "settingsData")
            val localeLang = PreferenceUtils.getValue(splashFragment.requireContext(), "langLocal")
            val settingsModel = SettingsRepository.getInstance().getSettings(splashFragment.requireContext())
            // A language the user already chose (non-empty and not 0) is kept; the default from
            // settings is applied only when none is stored.
            if (localeLang.isNotEmpty() && localeLang != "0") {
                SentryLogcatAdapter.d("CustomApp","Language set")
            } else {
                try {
                    if (settingsModel != null) {
                        if (settingsModel.general1?.default_language != null) {
                            // Only the part before the first underscore is kept: en_US gives en,
                            // and a value with no underscore is kept whole.
                            val defaultLang =
                                settingsModel.general1.default_language.split("_").toTypedArray()
                            val defaultLanguage = defaultLang[0]
                            val preDefaultLanguage =
                                PreferenceUtils.getValue(splashFragment.requireContext(), "defaultLang")
                            // defaultLang and defLanguageName are rewritten when the stored value
                            // is 0 or differs from the new code; the name is saved only if
                            // getLanguageName returns a non-empty string.
                            if (preDefaultLanguage == "0") {
                                SentryLogcatAdapter.d("CustomApp","Default Language set -- $defaultLanguage")
                                PreferenceUtils.removeValue(splashFragment.requireContext(), "defaultLang")
                                PreferenceUtils.removeValue(splashFragment.requireContext(), "defLanguageName")
                                PreferenceUtils.saveValue(
                                    splashFragment.requireContext(),
                                    defaultLanguage,
                                    "defaultLang"
                                )
                                val languageName = splashFragment.getLanguageName()
                                if (languageName.isNotEmpty()) {
                                    PreferenceUtils.saveValue(splashFragment.requireContext(), languageName, "defLanguageName")
                                }
                            } else if (defaultLanguage != preDefaultLanguage) {
                                SentryLogcatAdapter.d("CustomApp","Default Language set -- $defaultLanguage")
                                PreferenceUtils.removeValue(splashFragment.requireContext(), "defaultLang")
                                PreferenceUtils.removeValue(splashFragment.requireContext(), "defLanguageName")
                                PreferenceUtils.saveValue(
                                    splashFragment.requireContext(),
                                    defaultLanguage,
                                    "defaultLang"
                                )
                                val languageName = splashFragment.getLanguageName()
                                if (languageName.isNotEmpty()) {
                                    PreferenceUtils.saveValue(splashFragment.requireContext(), languageName, "defLanguageName")
                                }
                            }
                            (splashFragment.requireActivity() as MainActivity).applyLanguage(defaultLanguage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            splashFragment.checkForceUpdate()
        } else if (state is SettingsState.Failure) {
            val errorCode = state.code
            // Only code 419 with this exact message, ignoring case, triggers a token refetch; a
            // null errorBody turns the message into the text null, which never matches.
            if (errorCode != null && errorCode == 419 && state.errorBody?.message.toString()
                    .equals("Unauthenticated. Invalid Master token.", true)
            ) {
                (splashFragment.viewModel as CategoryViewModel).fetchMasterToken()
            } else if (splashFragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("settingsData", "0").toString() != "0" && splashFragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("settingsData", "0").toString().isNotEmpty()
            ) {
                // A settingsData value in CMS_SHARED_PREFERENCES that is neither 0, the
                // missing-key default, nor empty lets startup go on to checkForceUpdate; mode 0 is
                // MODE_PRIVATE.
                splashFragment.checkForceUpdate()
            } else {
                // With neither a token problem nor stored settings, a dialog asks the user to try
                // later, and its OK button is handled by OkClickListener.
                val activity = splashFragment.requireActivity()
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("Please try again later!")
                val okListener = OkClickListener(activity)
                builder.setPositiveButton("OK", okListener)
                val dialog = builder.create()
                dialog.show()
            }
        } else {
            splashFragment.requireActivity()
            // A null state or any other state shows a snackbar, and only when the fragment still
            // has a view.
            splashFragment.view?.let {
                Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
