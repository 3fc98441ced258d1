/*
 * Builds a settings screen from a settings response, showing or hiding each row by the response's
 * add-on flags and terms page URL. onViewCreated first sets the title bar. It then loads
 * settingsResponse through the shared SettingsRepository instance and registers this fragment as
 * the row listener. Last, it works out each row's visibility and label from that response and from
 * saved preferences. onResume refreshes the notification switch each time the screen returns. Row
 * taps come back through the SettingsListener callbacks, which open other fragments; openTermsPage
 * reads the URL from settingsResponse, so it relies on onViewCreated having loaded it.
 */
package app.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.FragmentBinding
import app.network.ApiClientFactory
import data.SettingsRepository
import app.databinding.SettingsBinding
import app.internal.AppConstants
import app.internal.PreferenceUtils
import app.notification.NotificationChecker
import app.repository.SplashRepository
import app.settings.SettingsListener
import app.braderen.android.R
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.braderen.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class SettingsFragment : BaseFragment<FragmentBinding>(), SettingsListener {
    /**
     * Filled in onViewCreated. If loading throws, it stays null, and the null-safe reads below
     * then hide the multisite and terms rows. Each status comparison then fails, so the
     * empty-state notice stays hidden.
     */
    var settingsResponse: SettingsResponse? = null
    override fun onResume() {
        super.onResume()
        // The system setting is read again on every resume, so a change made in system settings
        // while the screen was hidden shows in the switch.
        val notificationChecker = NotificationChecker(requireContext())
        val isEnabled = notificationChecker.notificationManager.areNotificationsEnabled()
        (binding as SettingsBinding).settingView.setNotificationSwitch(isEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        val settingView = (binding as SettingsBinding).settingView
        try {
            // The left button is set only when the arguments carry fromBottom=true: MENU if the
            // host HomeActivity has a side menu, otherwise NONE. Without that flag, the view keeps
            // its own default button.
            if (bundle != null && bundle.containsKey("fromBottom") && (
                        bundle.getBoolean(
                            "fromBottom"
                        ))
            ) {
                // If the host is not a HomeActivity, this cast throws and the outer catch swallows
                // it, so the title heading below is skipped as well.
                if ((requireActivity() as HomeActivity).hasSideMenu()) {
                    settingView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    settingView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            try {
                // A postTitle key takes precedence even when its value is null, in which case the
                // heading is left as it is. Only when the key is absent is the localized settings
                // string used.
                if (bundle != null && bundle.containsKey("postTitle")) {
                    val title = bundle.getString("postTitle")
                    if (title != null) {
                        settingView.setTitleHeading(title)
                    }
                } else {
                    val title = resources.getString(R.string.settings)
                    settingView.setTitleHeading(title)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {

        }
        try {
            // The repository is created on first use and shared afterwards. If getSettings throws,
            // the listener is never attached, so row taps do not reach this fragment.
            if (SettingsRepository.instance == null) {
                SettingsRepository.instance = SettingsRepository()
            }
            settingsResponse = SettingsRepository.instance!!.getSettings(requireContext())
            settingView.setSettingListener(this)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val sharedPreferences = requireContext()
            .getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            )
        // A missing key yields the default "0", which means no name was stored, so the label
        // changes only when a real name was saved.
        val strMergeAppName = sharedPreferences.getString("MergeAppName", "0").toString()
        if (strMergeAppName != null && strMergeAppName.isNotEmpty() && strMergeAppName != "0"
        ) {
            settingView.setMergeAppName(strMergeAppName)
        }

        val helpAndSupport: View? = settingView.helpAndSupportView
        // The help and support row is hidden on this screen regardless of the response.
        helpAndSupport!!.visibility = View.GONE

        // The multisite row shows only when the feature status is 1 and at least one connected
        // store is listed. Status 0, a missing feature or an empty store list all hide it.
        val multisiteFeature = settingsResponse?.billing?.subscription_add_ons?.multisite_support_feature
        val multisiteStores = if (multisiteFeature?.status == 1)
            multisiteFeature.data?.multisite_connected_stores
        else null
        settingView.setMultisiteVisible(!multisiteStores.isNullOrEmpty())

        try {
            val addOns = settingsResponse?.billing?.subscription_add_ons
            if (addOns != null) {
                val bCustomerSupport = addOns.customer_support_modules
                val bCustomerSupportNested = bCustomerSupport?.data
                var showToggle = false
                // For example, status 1 with module statuses [0, 1] shows the customer support
                // row, while [0, 0] or status 0 hides it. When addOns is null, this whole block is
                // skipped and both rows keep their layout visibility.
                if (bCustomerSupport?.status == 1 &&
                    bCustomerSupportNested != null && bCustomerSupportNested.size > 0
                ) {
                    showToggle =
                        bCustomerSupportNested.any { it.module_status == 1 }
                }
                settingView.customerSupportView!!.visibility = if (showToggle) View.VISIBLE else View.GONE
                val languageSupport = addOns.language_support_feature
                if (languageSupport?.status == 1) {
                    var strLang = PreferenceUtils.getPreference(requireContext(), "languageName")
                    var strDefultLanguage = PreferenceUtils.getPreference(requireContext(), "defLanguageName")
                    var strLangTitle = PreferenceUtils.getPreference(requireContext(), "languageTitle")
                    var strDefaultLanguageTitle = PreferenceUtils.getPreference(requireContext(), "defLanguageTitle")

                    // Each preference uses "0" for unset. With no language selected and no default
                    // name stored, the label comes from the stored default title, then from
                    // defaultLanguageName(), and then from AppConstants.DEFAULT_LANGUAGE_TITLE.
                    if (strLang == "0") {
                        when (strDefultLanguage) {
                            "0" -> {
                                val temStrLang = defaultLanguageName()
                                if (temStrLang != "") {
                                    strDefaultLanguageTitle = PreferenceUtils.getPreference(requireContext(), "defLanguageTitle")
                                    strDefaultLanguageTitle = if (strDefaultLanguageTitle != "0") {
                                        strDefaultLanguageTitle
                                    } else {
                                        temStrLang
                                    }
                                } else {
                                    if (strDefaultLanguageTitle == "0") {
                                        strDefaultLanguageTitle = AppConstants.DEFAULT_LANGUAGE_TITLE
                                    }
                                }
                                settingView.setLanguageName(strDefaultLanguageTitle)
                            }
                            else -> {
                                // A stored default name is shown by its title when one is saved,
                                // otherwise by the name itself.
                                val defaultLang = if (strDefaultLanguageTitle != "0") strDefaultLanguageTitle else strDefultLanguage
                                settingView.setLanguageName(defaultLang)
                            }
                        }
                    } else {
                        // A selected language wins over any default. For example, languageName
                        // "fr" with languageTitle "0" shows "fr".
                        val selectedLang = if (strLangTitle != "0") strLangTitle else strLang
                        settingView.setLanguageName(selectedLang)
                    }
                } else {
                    // The language row disappears whenever the language add-on status is anything
                    // but 1.
                    settingView.languageView!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The terms row is shown only when the response carries a non-empty terms URL, which is
        // what openTermsPage later depends on.
        var websiteTermsConditionsPageUrl = settingsResponse?.general1?.website_terms_conditions_page_url
        if (websiteTermsConditionsPageUrl.isNullOrEmpty()) {
            settingView.termsView!!.visibility = View.GONE
        } else {
            settingView.termsView!!.visibility = View.VISIBLE
        }
        settingView.optionalRowView?.visibility = View.GONE
        // Every optional section is switched off and there is no terms page: show the empty-state image
        if (settingsResponse?.billing?.subscription_add_ons?.multisite_support_feature?.status == 0
            && settingsResponse?.billing?.subscription_add_ons?.customer_support_modules?.status == 0
            && settingsResponse?.billing?.subscription_add_ons?.language_support_feature?.status == 0
            && (websiteTermsConditionsPageUrl.isNullOrEmpty())
        ) {
            (binding as SettingsBinding).termsNotice.visibility = View.VISIBLE
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding = SettingsBinding.bind(inflater.inflate(R.layout.fragment_settings, container, false)
    )

    override fun createPresenter() = SplashRepository(ApiClientFactory.create())

    /**
     * Title bar taps are passed, together with this fragment, to handleTitleBarButton.
     */
    override fun onTitleBarButtonClicked(button: AMSTitleBar.LeftButton) {
        handleTitleBarButton(button, this)
    }

    override fun onRateAppClicked() {

    }


    override fun setupObservers() {

    }

    override fun openAboutScreen() {
        // This is reached from the about callback but opens MultiSiteFragment, with fromBottom and
        // fromStart both false.
        val multiSiteFragment = MultiSiteFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putBoolean("fromStart", false)
        multiSiteFragment.arguments = bundle
        openFragment(multiSiteFragment)
    }

    override fun openProfileScreen() {
        // The profile callback opens ChatFragment.
        openFragment(ChatFragment())
    }

    override fun openDefaultScreen() {
        // The default-screen callback opens LanguageDialogFragment.
        openFragment(LanguageDialogFragment())
    }

    override fun openTermsPage() {
        // The URL goes under the "url" key that TermsWebFragment reads. The terms row is visible
        // only when that URL is non-empty, so the assertion holds for taps on that row.
        val termsFragment = TermsWebFragment()
        val bundle = Bundle()
        bundle.putString(
            "url",
            settingsResponse?.general1?.website_terms_conditions_page_url!!
        )
        termsFragment.arguments = bundle
        openFragment(termsFragment)
    }

    override fun onShareAppClicked() {
    }
}
