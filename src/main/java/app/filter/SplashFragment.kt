/*
 * Runs the startup screen: it queries the store for app updates, requests the master token,
 * settings or init data, and finally opens the home activity. onViewCreated picks which request
 * CategoryViewModel makes from what is already stored. It then registers observers for the token,
 * settings and init responses. checkForceUpdate reads the stored settings to decide whether an
 * update check must come before navigateToHome.
 */
package app.filter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import app.databinding.SplashBinding
import app.constants.IconPrefixes
import app.internal.AppConstants
import app.internal.PreferenceUtils
import app.network.ApiClientFactory
import data.SettingsRepository
import app.repository.SplashRepository
import app.braderen.android.R
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.binding.FragmentBinding
import app.braderen.android.ui.activities.HomeActivity
import t5.CategoryViewModel
import t5.fetchInitData
import t5.getSettings
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

class SplashFragment : BaseFragment<FragmentBinding>()  {
    /**
     * Gates both the update query in onStart and the force-update check in checkForceUpdate.
     */
    val updateCheckEnabled: Boolean=true

    override fun onStart() {
        super.onStart()
        if (updateCheckEnabled) {
            val appUpdateManager = AppConstants.appUpdateManager(requireContext())
            // Runs on each start of the fragment, and the result goes to SearchResultHandler
            // together with the manager.
            appUpdateManager.appUpdateInfo.addOnSuccessListener(SearchResultHandler(appUpdateManager,this))
        }
    }
    override fun onViewCreated(view: View) {
        val clientId = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_id", "0")
        val clientSecret = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(
            "client_secret", "0"
        )

        onSplashShown()
        val mastToken = PreferenceUtils["masterToken", requireContext()]
        AppConstants.masterToken=mastToken

        if(SettingsRepository.instance==null){
            SettingsRepository.instance=SettingsRepository()
        }
        // Drops any settings the shared repository holds in memory before the requests below.
        SettingsRepository.instance!!.settingsResponse=null
        // Three cases: a token plus cached settingsData leads to fetchInitData, a token without
        // cached settings leads to getSettings, and an empty or "0" token leads to getMasterToken.
        if (mastToken.isNotEmpty() && mastToken != "0") {
            val initResponseString = PreferenceUtils["settingsData",requireContext()]
            if(initResponseString!="0"&&initResponseString.length>0){
                val viewModel = getViewModel() as CategoryViewModel?
                viewModel!!.fetchInitData(mastToken)
            }else{
                val viewModel = getViewModel() as CategoryViewModel?
                viewModel!!.getSettings(mastToken )
            }
        }else{
            val viewModel = getViewModel() as CategoryViewModel?
            viewModel!!.getMasterToken()
        }

        // Observers are registered after the request starts. LiveData hands its latest value to an
        // observer when it becomes active, so a response that arrives first is still delivered.
        // Because they use viewLifecycleOwner, they are removed when the view is destroyed.
        val mastTokenObserver = MasterTokenObserver(this)
        val viewModel = getViewModel() as CategoryViewModel?
        viewModel!!.masterTokenResponse.observe(
            viewLifecycleOwner, mastTokenObserver
        )

        val settingsObserver = SettingsObserver(this)
        viewModel.settingsResponse.observe(
            viewLifecycleOwner, settingsObserver
        )

        val initResponseObserver = InitResponseObserver(this)
        viewModel.initResponse.observe(
            viewLifecycleOwner, initResponseObserver
        )
    }

    /**
     * This is registered at construction because result launchers must be registered before the
     * fragment is started. An update that is not completed closes the app; a completed one goes on.
     */
    @JvmField
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(), ActivityResultCallback(this))

    override fun createBinding(inflater: LayoutInflater,container: ViewGroup?): FragmentBinding {
        val rootView = inflater.inflate(R.layout.fragment_splash, container, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }

        return SplashBinding(rootView as ConstraintLayout)
    }

    override fun createPresenter(): SplashRepository {
        return SplashRepository(
            ApiClientFactory.create()!!
        )
    }

    override fun onLoadFailed() {
    }

    override fun onSplashShown() {
        Log.d("CustomApp", "Inside Splash Fragment")
        IconPrefixes.setPrefix(AppConstants.iconPrefix)
    }
    /**
     * Both of these go straight home without the force-update check.
     */
    fun proceedWithoutUpdate() = navigateToHome()

    fun resumeStartup() = navigateToHome()

    fun navigateToHome() {
        // Nothing happens when the fragment is not attached, where requireActivity would throw
        // IllegalStateException.
        if (isAdded) {
            // Home is its own activity over this one, so back navigation from home returns to the
            // splash screen.
            startActivity(Intent(requireActivity(), HomeActivity::class.java))
        }
    }


    /**
     * Unlike the two entry points above, this one applies the force-update rule before going home.
     */
    fun launchHome() = checkForceUpdate()

    /**
     * Only a force_app_to_update_latest_version of exactly 1 requires an update. A missing
     * general1 section, a null flag or 0 go straight home, while 1 asks the store for update info.
     */
    fun checkForceUpdate() {
        if (updateCheckEnabled) {
            var isUpdateRequired = false
            if (SettingsRepository.instance == null) {
                SettingsRepository.instance = SettingsRepository()
            }
            val settingsResponse: SettingsResponse? = SettingsRepository.instance!!.loadSettings(requireContext())
            val forceUpdateValue: Int? = if (settingsResponse?.general1 != null) settingsResponse.general1!!.force_app_to_update_latest_version else null
            isUpdateRequired = forceUpdateValue != null && forceUpdateValue == 1
            if (isUpdateRequired) {
                try {
                    val appUpdateManager = AppConstants.appUpdateManager(requireContext())
                    val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

                    Log.d("CustomApp", "Checking for updates")

                    // Success continues in UpdateCheckListener and failure in
                    // CrashReportTaskCallback. An exception while setting this up is only logged,
                    // so no navigation follows from here.
                    appUpdateInfoTask?.addOnSuccessListener(UpdateCheckListener(appUpdateManager,this))
                    appUpdateInfoTask?.addOnFailureListener(CrashReportTaskCallback(this))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                navigateToHome()
            }
        } else {
            navigateToHome()
        }
    }


}
