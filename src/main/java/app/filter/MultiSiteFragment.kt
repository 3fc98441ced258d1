/*
 * Shows the stores listed in the cached settings and, when one is picked, switches the app's
 * client credentials to that store. onViewCreated sets up the title bar from the "fromBottom" and
 * "fromStart" arguments and registers this fragment as the merge view's listener. It then turns
 * each MultisiteConnectedStores entry into a MultiSiteItem, choosing a flag or app-icon image URL,
 * and passes the list to the view. The view calls back onStoreConnected, which stores the chosen
 * credentials, drops masterToken and opens MainActivity.
 */
package app.filter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.category.CategoryListFragment
import app.internal.AppConstants
import app.internal.PreferenceUtils
import app.mergeapp.MergeAppListener
import app.mergeapp.MultiSiteItem
import app.repository.SplashRepository
import app.network.ApiClientFactory
import app.braderen.android.MainActivity
import app.base.BaseFragment
import app.braderen.android.databinding.FragmentMultiSiteBinding
import data.SettingsRepository as APIData
import app.braderen.android.network.response.settingsResponse.MultisiteConnectedStores
import app.braderen.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.mergeapp.AMSMergeAppView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import java.util.Locale

class MultiSiteFragment : BaseFragment<FragmentMultiSiteBinding>(),
    MergeAppListener, CategoryListFragment {
    override fun onRefresh() {
    }

    override fun onRetryClick() {
    }

    /**
     * Set at the start of onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mergeAppView: AMSMergeAppView

    override fun onViewCreated(view: View) {
        mergeAppView = binding.amsMergeApp

        binding.titleBar.setTitleBarHeading("Site")
        binding.titleBar.setTitleBarListener(this)
        // The left button changes only when "fromBottom" is present; without it the title bar
        // keeps its default. If the host is not a HomeActivity the cast throws, the empty catch
        // swallows it, and the button stays as it was.
        try {
            if (arguments != null && arguments!!.containsKey("fromBottom")) {
                if (arguments!!.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).hasSideMenu()) {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (e: Exception) { }
        // A true "fromStart" shows the plain heading instead of the title bar and false does the
        // reverse; a missing key leaves both views unchanged.
        try {
            if (arguments != null && arguments!!.containsKey("fromStart")) {
                if (arguments!!.getBoolean("fromStart")) {
                    binding.heading.visibility = View.VISIBLE
                    binding.titleBar.visibility = View.GONE
                } else {
                    binding.heading.visibility = View.GONE
                    binding.titleBar.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) { }

        mergeAppView.setMergeAppListener(this)

        if(activity is MainActivity) {
            (activity as MainActivity).group.visibility = View.GONE
        }

        val apiData = APIData.get()
        val response = apiData.getSettings(requireContext())
        // The list is built only when every link down to multisite_connected_stores is non-null
        // and the list is not empty. Otherwise setStoreList is never called, and this check keeps
        // stores?.indices!! from throwing.
        if (response?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores.isNullOrEmpty().not()) {

            val stores: List<MultisiteConnectedStores>? = response?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores
            val mutableList = mutableListOf<MultiSiteItem>()
            for (i in stores?.indices!!) {
                val item = MultiSiteItem()
                item.clientId = stores[i].client_id
                item.clientSecret = stores[i].secret
                item.countryIso = stores[i].country_iso
                item.countryName = stores[i].country_name
                item.appName = stores[i].app_name
                item.isParent = stores[i].is_parent
                item.showAppIcon = stores[i].show_app_icon
                item.showAppName = stores[i].show_app_name
                item.showCountryFlag = stores[i].show_country_flag
                item.showCountryName = stores[i].show_country_name
                item.showSiteUrl = stores[i].show_site_url
                if (stores[i].site_url.length > 0) {
                    if (stores[i].site_url.startsWith("http", false)) {
                        var siteName = stores[i].site_url.replace("https://", "")
                        siteName = siteName.replace("http://", "")
                        item.siteUrl = stores[i].site_url
                    }
                }
                // The flag wins over the app icon: with show_country_flag 1 and country_iso "DE",
                // imageUrl becomes flag_url + "de.png". If neither flag is 1, imageUrl is not set.
                if (stores[i].show_country_flag == 1) {
                    item.imageUrl = response?.aws_directory?.countriesFlagUrl?.flag_url + stores[i].country_iso.lowercase(
                        Locale.getDefault()
                    ) + ".png"
                } else if (stores[i].show_app_icon == 1) {
                    // Builds aws_url/user_id/app_id/ and then the icon display prefix followed by
                    // the lower-cased icon file name.
                    item.imageUrl = response?.aws_url + "/" + stores[i].user_id + "/" + stores[i].app_id + "/" +
                            response?.aws_directory?.appIcon?.display + stores[i].app_icon_image.lowercase(Locale.getDefault())
                }
                mutableList.add(item)
            }
            mergeAppView.setStoreList(mutableList.toList())
        }
    }

    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) {
        handleLeftButtonClick(leftBtn, this)
    }

    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {
    }

    override fun onTitleBarSearch(filterText: String) {
    }

    override fun onTitleBarMenuClick() {
    }

    override fun createPresenter(): SplashRepository {
        return SplashRepository(ApiClientFactory.create())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMultiSiteBinding {
        return FragmentMultiSiteBinding.inflate(inflater, container, false)
    }

    /**
     * Steps run in order inside one try. A null clientId, clientSecret or appName throws at its
     * !!, and the catch only prints it. Any preferences already written stay written, but
     * AppConstants is not updated and MainActivity is not started.
     */
    override fun onStoreConnected(storeData: MultiSiteItem) {
        try {
            PreferenceUtils.put(requireContext(), storeData.clientId!!, "client_id")
            PreferenceUtils.put(requireContext(), storeData.clientSecret!!, "client_secret")
            PreferenceUtils.put(requireContext(), "1", "multiSite")
            PreferenceUtils.put(requireContext(), storeData.appName!!, "MergeAppName")
            PreferenceUtils.remove(requireContext(), "masterToken")
            // The in-memory constants are updated along with the saved preferences, before
            // MainActivity starts.
            AppConstants.clientId = storeData.clientId!!
            AppConstants.clientSecret = storeData.clientSecret!!
            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
