/*
 * Builds a side menu from the cached settings response and handles the menu's callbacks.
 * onViewCreated loads the settings once, fills the shared position map and the visible item list,
 * and adds optional email, phone and share rows. Later callbacks read the same settingsResponse
 * and menuItemsByPosition, so they depend on onViewCreated having run first. A menu click either
 * switches to a matching bottom-bar tab or opens a new fragment. The email, phone and share
 * actions hand off to other apps through intents.
 */
package app.filter

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import app.base.BaseFragment
import app.binding.FragmentBinding
import app.constants.IconPrefixes
import app.repository.SplashRepository
import app.databinding.SideMenuBinding
import app.sidemenu.model.SideMenuItem
import app.api.ApiClient
import app.network.ApiClientFactory
import data.SettingsRepository
import app.share.IntentHelper
import app.sidemenu.SideMenuListener
import app.braderen.android.R
import app.braderen.android.network.response.settingsResponse.BottomMenuItem
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.braderen.android.ui.activities.AuthActivity
import app.braderen.android.ui.activities.HomeActivity
import app.view.ViewFinder

import com.appmysite.baselibrary.sidemenu.AMSSideMenuView

import io.sentry.android.core.SentryLogcatAdapter

import java.util.HashMap

class SideMenuFragment: BaseFragment<FragmentBinding>(), SideMenuListener {

    // Cached reference to AMS sidemenu XML-backed view
    var sideMenuView: AMSSideMenuView? = null
    /**
     * Null until onViewCreated assigns it, or if no settings are cached. The action handlers check
     * this through safe calls, so they do nothing while it is null.
     */
    var settingsResponse: SettingsResponse? = null
    /**
     * Keyed by item_position. If two items share a position, the later one overwrites the earlier.
     * onItemClicked uses this map to turn a clicked SideMenuItem back into its BottomMenuItem.
     */
    val menuItemsByPosition = HashMap<Int, BottomMenuItem>()

    override fun onCollapsed() {

    }

    override fun onViewCreated(view: View) {
        try {
            // The shared repository is created here on first use, so getSettings below has an
            // instance to call.
            if (SettingsRepository.instance == null) {
                SettingsRepository.instance = SettingsRepository()
            }
            settingsResponse = SettingsRepository.instance!!.getSettings(requireContext())

            // The cast holds because createBinding always returns a SideMenuBinding.
            val sideMenu = (binding as SideMenuBinding).sideMenu
            sideMenuView = sideMenu
            sideMenu.setAMSSideMenuListener(this)
            val pInfo = requireActivity().packageManager.getPackageInfo(
                requireActivity().packageName, 1
            )
            // The version name is shown with a trailing space, next to the separate "Version"
            // label.
            sideMenu.setVersion("${pInfo.versionName} ")
            sideMenu.setVersionText("Version")
            val bundle=arguments
            sideMenu.toggleArrow()
            // Only a true "fromBottom" argument expands the sub-item. A missing bundle, a missing
            // key, or false leaves the menu as toggleArrow left it.
            if (bundle!=null){
                try {
                    if (bundle.containsKey("fromBottom")) {
                        val fromBottom: Boolean = bundle.getBoolean("fromBottom")
                        if (fromBottom) {
                            sideMenu.expandSubItem()
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            val title = settingsResponse?.general1?.title
            // An empty or missing title falls back to the app_name string resource.
            if (!title.isNullOrEmpty()) sideMenu.setTitleName(title)
            else sideMenu.setTitleName(resources.getString(R.string.app_name))
            val sideMenuList = mutableListOf<SideMenuItem>()

            val customCmsItems = settingsResponse?.appearance?.side_menu?.custom_cms_items

            // The map is filled from every item, whatever its status or the menu_type. This lets a
            // click resolve any position that appears in the list.
            customCmsItems?.let {
                for (i in it.indices) {
                    val item = it[i]
                    menuItemsByPosition[item.item_position] = item
                }
                // The visible list is built, and setMenuItems called, only when menu_type is
                // non-empty. Otherwise no items are set.
                if (!settingsResponse?.appearance?.side_menu?.menu_type.isNullOrEmpty()) {
                    for (i in settingsResponse!!.appearance!!.side_menu!!.custom_cms_items!!.indices) {
                        val item = settingsResponse!!.appearance!!.side_menu!!.custom_cms_items!![i]
                        // Only status 1 items are shown. For example, positions 0, 1 and 2 with
                        // statuses 1, 0 and 1 give two rows, "0" and "2". All three positions
                        // still sit in the map.
                        if (item.status == 1) {
                            val sideMenuItem = SideMenuItem()
                            sideMenuItem.icon = iconWithPrefix(item)
                            sideMenuItem.name = item.item_name
                            // The position is stored as text and parsed back to an Int in
                            // onItemClicked to look up the map.
                            sideMenuItem.position = item.item_position.toString()
                            sideMenuItem.status = item.status
                            item.item_type
                            item.web_view_url
                            item.individual_selected_item_id
                            val iconColor = item.item_icon_flaticon_color
                            // Only the exact, lowercase value "black" marks the icon as black. Any
                            // other value, or none, keeps the default.
                            if (!iconColor.isNullOrEmpty() && iconColor == "black") {
                                sideMenuItem.isBlackIcon = true
                            }
                            sideMenuList.add(sideMenuItem)
                        }
                    }
                    sideMenu.setMenuItems(sideMenuList)
                }
            }

            // The customer-information rows are added only when the flag equals 1. Each row also
            // needs its own enable flag, a title and a value.
            if (settingsResponse?.appearance?.customer_information?.enable_customer_information_bool==1) {
                val param = IconPrefixes.customerIconPrefix
                // Each icon name gets the customer prefix, or becomes "" when empty. A null icon
                // name throws at the !!, and the outer catch then ends the rest of the setup.
                val emailIcon = if (settingsResponse?.appearance?.customer_information?.business_email_icon!!.isNotEmpty()) "$param${settingsResponse?.appearance?.customer_information?.business_email_icon}" else ""
                val phoneIcon = if (settingsResponse?.appearance?.customer_information?.business_phone_icon!!.isNotEmpty()) "$param${settingsResponse?.appearance?.customer_information?.business_phone_icon}" else ""
                val shareIcon = if (settingsResponse?.appearance?.customer_information?.share_app_icon!!.isNotEmpty()) "$param${settingsResponse?.appearance?.customer_information?.share_app_icon}" else ""
                if (settingsResponse?.appearance?.customer_information?.enable_business_email_bool==1) {
                    val emailTitle = settingsResponse?.appearance?.customer_information?.business_email_title
                    val emailValue = settingsResponse?.appearance?.customer_information?.business_email_value
                    if (!emailTitle.isNullOrEmpty() && !emailValue.isNullOrEmpty()) {
                        val emailColor = settingsResponse?.appearance?.customer_information?.business_email_iconcolor
                        // The comparison is case-sensitive, so "Black" does not count as black.
                        val isEmailBlack = !emailColor.isNullOrEmpty() && emailColor.equals("black", ignoreCase = false)
                        sideMenu.setEmailItem(emailTitle, emailIcon, isEmailBlack)
                    }
                }
                if (settingsResponse?.appearance?.customer_information?.enable_business_phone_bool==1) {
                    val phoneTitle = settingsResponse?.appearance?.customer_information?.business_phone_title
                    val phoneValue = settingsResponse?.appearance?.customer_information?.business_phone_value
                    if (!phoneTitle.isNullOrEmpty() && !phoneValue.isNullOrEmpty()) {
                        val phoneColor = settingsResponse?.appearance?.customer_information?.business_phone_iconcolor
                        val isPhoneBlack = !phoneColor.isNullOrEmpty() && phoneColor.equals("black", ignoreCase = false)
                        // Only the title and icon go to the view. The phone number is read again
                        // from settings in onSecondaryActionClick.
                        sideMenu.setPhoneItem(settingsResponse?.appearance?.customer_information?.business_phone_title!!, phoneIcon,
                            isPhoneBlack
                        )
                        SentryLogcatAdapter.d("CallUrl",phoneIcon)

                    }
                }
                if (settingsResponse?.appearance?.customer_information?.enable_share_app_bool==1) {
                    val shareTitle = settingsResponse?.appearance?.customer_information?.share_app_title
                    val shareValue = settingsResponse?.appearance?.customer_information?.share_app_value
                    if (!shareTitle.isNullOrEmpty() && !shareValue.isNullOrEmpty()) {
                        val shareColor = settingsResponse?.appearance?.customer_information?.share_app_iconcolor
                        val isShareBlack = !shareColor.isNullOrEmpty() && shareColor.equals("black", ignoreCase = false)

                        // The share value is not stored in the view. onTertiaryActionClick reads
                        // it from settingsResponse when tapped.
                        sideMenu.setShareItem(settingsResponse?.appearance?.customer_information?.share_app_title!!, shareIcon, isShareBlack)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createPresenter(): SplashRepository {
        // Supplies the presenter the base fragment asks for, built on a fresh API client from the
        // factory.
        return SplashRepository(ApiClientFactory.create() as ApiClient)
    }

    fun releaseResources() {
    }

    override fun onItemClicked(position: SideMenuItem) {
        val pos = position.position
        // The position string was written in onViewCreated from item_position, so it parses back
        // to the map key.
        val positionInt = pos!!.toInt()
        try {
            val menuItem: BottomMenuItem? = menuItemsByPosition[positionInt]
            val home = requireActivity() as HomeActivity
            // A position missing from the map makes menuItem null, and the !! throws into the
            // catch below. A return value of -1 means no bottom-bar tab matches this item.
            val index = home.findMatchingItemIndex(menuItem!!)
            if (index == -1) {
                // No matching tab exists, so a fragment is created for the item and pushed. A null
                // fragment means nothing happens.
                val fragment: Fragment? = (requireActivity() as HomeActivity).createFragmentForItem(false, menuItem)
                if (fragment!=null){
                    navigateTo(fragment)
                } 
            } else {
                // The isAdded check avoids requireActivity failing once the fragment is detached.
                // The bottom bar, the selected position and the visible fragment are all moved to
                // the same index.
                if (isAdded) {
                    val act = requireActivity() as HomeActivity
                    act.bottomBar.setBottomBarSelection(index)
                    act.selectPosition(index)
                    act.viewFragment.show(index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTertiaryActionClick() {
        // Runs only when a share text is configured. It builds a plain-text ACTION_SEND intent
        // carrying the calling-package and calling-activity extras under both the androidx and the
        // support key names.
        if (!settingsResponse?.appearance?.customer_information?.share_app_value.isNullOrEmpty()) {
            val context = requireContext()
            val shareIntent = Intent().setAction("android.intent.action.SEND")
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
            shareIntent.addFlags(524288)


            // Unwrap the context to find the hosting activity, if any
            var activity: Activity? = null
            var ctx = context
            // The loop walks the ContextWrapper chain through baseContext until it reaches an
            // Activity. If none is found, the calling-activity extras are left out.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    activity = ctx
                    break
                }
                ctx = ctx.baseContext
            }

            if (activity != null) {
                val componentName = activity.componentName
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
            }


            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, settingsResponse?.appearance?.customer_information?.share_app_value as CharSequence?)
            shareIntent.action = Intent.ACTION_SEND
            // Any stream extra is dropped so the share carries only the text in EXTRA_TEXT.
            shareIntent.removeExtra(Intent.EXTRA_STREAM)

            IntentHelper.prepare(shareIntent)

            // A chooser is used so the user picks the receiving app each time.
            context.startActivity(Intent.createChooser(shareIntent, "Share URL"))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {

        // The layout's root must be a FrameLayout. If the sidemenuView child is missing, setup
        // fails with a NullPointerException naming that resource.
        val layoutView = inflater.inflate(R.layout.fragment_menu, container, false)
        return SideMenuBinding(
            layoutView as FrameLayout,
            ViewFinder.findChildViewById(layoutView, R.id.sidemenuView) ?: throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(
                R.id.sidemenuView))
        )

    }

    override fun onCloseClicked() {
        try {
            (requireActivity() as HomeActivity).goBackTo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onProfileClicked() {
        SentryLogcatAdapter.d("APpSam","On Menu Clicked")
        // Opens the auth screen with FromStartUp set to false.
        val intent = Intent(requireActivity(), AuthActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("FromStartUp", false)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onPrimaryActionClick() {
        try {
            // Opens a mail app addressed through a mailto URI built from the configured business
            // email. If no app can handle it, the exception is caught.
            if (!settingsResponse?.appearance?.customer_information?.business_email_value.isNullOrEmpty()) {
                val mail = settingsResponse?.appearance?.customer_information?.business_email_value
                val uri = Uri.parse("mailto:$mail")
                val mailIntent = Intent(Intent.ACTION_SENDTO, uri)
                requireActivity().startActivity(mailIntent)
            }


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onSecondaryActionClick() {
        if (!settingsResponse?.appearance?.customer_information?.business_phone_value.isNullOrEmpty()) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val uri = "tel:${settingsResponse?.appearance?.customer_information?.business_phone_value}"
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri))
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onOpenClicked() {
        SentryLogcatAdapter.d("APpSam","On Settings Clicked")
        // Pushes a new SettingsFragment through the base navigation.
        navigateTo(SettingsFragment())
    }

    override fun onRefresh() {}

    override fun onBackClicked() {}

    override fun onExpanded() {}

    companion object {
        @JvmStatic
        fun iconWithPrefix(item: BottomMenuItem): String {
            // The icon type picks the prefix. For example, type "bold" with icon "home" gives
            // boldIconPrefix followed by "home". Any other type, including null, gives "", which
            // means no icon.
            return when (item.item_icon_type) {
                "bold" -> IconPrefixes.boldIconPrefix + item.item_icon
                "regular" -> IconPrefixes.regularIconPrefix + item.item_icon
                "light" -> IconPrefixes.lightIconPrefix + item.item_icon
                else -> ""
            }
        }
    }
}
