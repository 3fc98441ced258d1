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
import dialogs.OkClickListener
import holders.ValueHolder
import io.sentry.android.core.p0_2
import remote.SettingsRepository
import remote.SettingsState
import updates.UpdateInstaller
import app.internal.PreferenceUtils
import t5.CategoryViewModel

/**
 * One class doing several jobs, chosen by owner type. The refresh path needs an AMSWebView,
 * onChanged needs a SplashFragment, and value needs a ValueHolder. Any other owner throws
 * ClassCastException.
 */
class SettingsObserver(val owner: Any) :
    Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener, UpdateInstaller.UpdateInstallCallback {
    override val value: Any
        get() = (owner as ValueHolder).resolve()


    override fun onRefresh() {
        val amsWebView = owner as AMSWebView
        // Turns off further pulls while the reload runs and stops the spinner at once.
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
            // The cache is cleared before saving, so getSettings below reads the freshly stored
            // JSON instead of an older copy.
            PreferenceUtils.removeValue(splashFragment.U0(), "settingsData")
            SettingsRepository.getInstance().cachedSettings = null
            val json = Gson().toJson(settingsData)
            PreferenceUtils.saveValue(splashFragment.U0(), json, "settingsData")
            val localeLang = PreferenceUtils.getValue(splashFragment.U0(), "langLocal")
            val settingsModel = SettingsRepository.getInstance().getSettings(splashFragment.U0())
            // A language the user chose, anything other than empty or "0", takes priority, and the
            // server default is then not applied.
            if (localeLang.isNotEmpty() && localeLang != "0") {
                p0_2.b("CustomApp","Language set")
            } else {
                try {
                    if (settingsModel != null) {
                        if (settingsModel.general1?.default_language != null) {
                            // Keeps only the part before the first "_". Example: "en_US" gives
                            // "en".
                            val defaultLang =
                                settingsModel.general1.default_language.split("_").toTypedArray()
                            val defaultLanguage = defaultLang[0]
                            val preDefaultLanguage =
                                PreferenceUtils.getValue(splashFragment.U0(), "defaultLang")
                            // "0" means no default was stored yet. The stored default is also
                            // rewritten when the server default changes.
                            if (preDefaultLanguage == "0") {
                                p0_2.b("CustomApp","Default Language set -- $defaultLanguage")
                                PreferenceUtils.removeValue(splashFragment.U0(), "defaultLang")
                                PreferenceUtils.removeValue(splashFragment.U0(), "defLanguageName")
                                PreferenceUtils.saveValue(
                                    splashFragment.U0(),
                                    defaultLanguage,
                                    "defaultLang"
                                )
                                val languageName = splashFragment.getLanguageName()
                                if (languageName.isNotEmpty()) {
                                    PreferenceUtils.saveValue(splashFragment.U0(), languageName, "defLanguageName")
                                }
                            } else if (defaultLanguage != preDefaultLanguage) {
                                p0_2.b("CustomApp","Default Language set -- $defaultLanguage")
                                PreferenceUtils.removeValue(splashFragment.U0(), "defaultLang")
                                PreferenceUtils.removeValue(splashFragment.U0(), "defLanguageName")
                                PreferenceUtils.saveValue(
                                    splashFragment.U0(),
                                    defaultLanguage,
                                    "defaultLang"
                                )
                                val languageName = splashFragment.getLanguageName()
                                if (languageName.isNotEmpty()) {
                                    PreferenceUtils.saveValue(splashFragment.U0(), languageName, "defLanguageName")
                                }
                            }
                            (splashFragment.T0() as MainActivity).applyLanguage(defaultLanguage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            splashFragment.checkForceUpdate()
        } else if (state is SettingsState.Failure) {
            val errorCode = state.code
            // A 419 with this exact message, ignoring case, means the master token was rejected,
            // so a new one is fetched instead of reporting an error.
            if (errorCode != null && errorCode == 419 && state.errorBody?.message.toString()
                    .equals("Unauthenticated. Invalid Master token.", true)
            ) {
                (splashFragment.viewModel as CategoryViewModel).fetchMasterToken()
            } else if (splashFragment.U0().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("settingsData", "0").toString() != "0" && splashFragment.U0()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("settingsData", "0").toString().isNotEmpty()
            ) {
                splashFragment.checkForceUpdate()
            } else {
                val activity = splashFragment.T0()
                val builder = AlertDialog.Builder(activity)
                builder.a.f = "Please try again later!"
                val okListener = OkClickListener(activity)
                builder.a.g = "OK"
                builder.a.h = okListener
                val dialog = builder.a()
                dialog.show()
            }
        } else {
            // States other than Success or Failure only show a snackbar, and only when the
            // fragment's view exists.
            splashFragment.T0()
            splashFragment.X?.let {
                Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT).i()
            }
        }
    }
}
