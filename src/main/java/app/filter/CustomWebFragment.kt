/*
 * Hosts one AMSWebView page. It builds a WebViewConfig from the cached SettingsRepository
 * response, then loads the URL passed in the fragment arguments. It also handles back navigation,
 * file-chooser results, geolocation permission results, scroll-listener registration and pausing
 * the browser while hidden. onCreate registers the back callback. onViewCreated assigns webViewCus
 * and sets leftButtonType, and the later callbacks read both. Most other members dereference
 * webViewCus, so they depend on onViewCreated having run first. The settings are looked up again
 * for the ad block, which only logs the first web-view ad's unit id and position.
 */
package app.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import app.repository.SplashRepository
import app.braderen.android.R
import app.braderen.android.network.response.settingsResponse.SettingsResponse
import app.braderen.android.ui.activities.HomeActivity
import app.webview.listeners.ViewCallbacks
import app.webview.listeners.WebViewScrollListener
import android.view.Gravity as Placement
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.webview.AMSBrowser
import com.appmysite.baselibrary.webview.AMSWebView
import config.WebViewConfig
import app.base.BaseFragment
import databinding.CustomWebBinding
import app.api.ApiClient
import app.network.ApiClientFactory
import data.SettingsRepository
import app.binding.FragmentBinding
import theme.ThemeManager
import app.view.ViewFinder
import io.sentry.android.core.SentryLogcatAdapter

class CustomWebFragment: BaseFragment<FragmentBinding>(),ViewCallbacks{
    /**
     * Starts as BACK and is switched to MENU or NONE in onViewCreated when the page is opened from
     * the bottom bar. The back callback reads it: BACK returns through HomeActivity.goBackTo,
     * while any other value finishes the whole activity.
     */
    var leftButtonType = AMSTitleBar.LeftButton.BACK
    /**
     * Assigned only in onViewCreated from the CustomWebBinding. Touching it earlier throws
     * UninitializedPropertyAccessException; inside the back callback that exception is caught by
     * the outer try.
     */
    lateinit var webViewCus: AMSWebView
    /**
     * Holds the settings read in onViewCreated; the ad section further down uses its own local
     * lookups that shadow this field.
     */
    var settingsResponse: SettingsResponse? =null
    /**
     * Delivers the WebView file-chooser result to the browser's pending filePathCallback.
     * requestCode is not consulted; openIntent starts every intent with 32.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        SentryLogcatAdapter.d("CustomApp","---------------Inside Activity Result")
        val amsBrowser: AMSBrowser = webViewCus.browser!!
        try {
            SentryLogcatAdapter.d("Base Library","Inside Activity Results------------")
            // Stays null when the chooser was cancelled, i.e. resultCode is anything but
            // RESULT_OK.
            var results: Array<Uri?>? = null
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (intent == null) {
                        //Capture Image case, if intent is null
                        results = arrayOf<Uri?>(Uri.parse("${amsBrowser.cameraPhotoPath}"))
                    } else {
                        //Select from gallery case, if intent is not null
                        val dataString = intent.dataString
                        val clipData = intent.clipData
                        SentryLogcatAdapter.d("Base Library","--------Data String --- ${intent.dataString}")
                        SentryLogcatAdapter.d("Base Library","--------clipData String --- ${intent.clipData}")
                        // A multi-select fills one slot per ClipData item; for example, three
                        // picked images give an array of length 3.
                        if (clipData != null) {
                            results = arrayOfNulls(clipData.itemCount)
                            for (i in 0 until clipData.itemCount) {
                                val item = clipData.getItemAt(i)
                                results[i] = item.uri
                            }
                        }
                        // Checked after clipData, so a non-null dataString replaces any
                        // multi-select array with a single-element array.
                        if (dataString != null) {
                            results = arrayOf<Uri?>(Uri.parse(dataString))
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // A WebView file-chooser callback is meant to be answered once; clearing it afterwards
            // keeps a later result from being sent to the same request.
            amsBrowser.filePathCallback!!.onReceiveValue(results as Array<Uri>)
            amsBrowser.filePathCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onBackPressedHandled() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created enabled. Because it is added with this fragment as lifecycle owner, AndroidX
        // only lets it intercept back presses while the fragment is at least started.
        val backCallBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // History navigation is only attempted when the page has history and the
                    // device is online; otherwise the fragment is left as if there were no
                    // history.
                    if (webViewCus.browser!!.canGoBack()) {
                        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        var isOnline = false
                        val activeNetwork = connectivityManager.activeNetwork
                        if (activeNetwork != null) {
                            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                            if (capabilities != null) {
                                // Only Wi-Fi or cellular transports count as online; a network
                                // with any other transport, or no active network at all, leaves
                                // isOnline false.
                                isOnline = (
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            }
                        }
                        if (isOnline) {
                            webViewCus.browser!!.goBack()
                        } else {
                            try {
                                // The BACK button type means the fragment was pushed inside
                                // HomeActivity, so it pops back there. MENU or NONE means it is a
                                // top-level bottom-bar page, and the activity finishes instead. A
                                // host that is not HomeActivity makes the cast throw, which the
                                // catch prints.
                                if (leftButtonType == AMSTitleBar.LeftButton.BACK) {
                                    (requireActivity() as HomeActivity).goBackTo(this@CustomWebFragment)
                                } else {
                                    requireActivity().finish()
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        try {
                            if (leftButtonType == AMSTitleBar.LeftButton.BACK) {
                                (requireActivity() as HomeActivity).goBackTo(this@CustomWebFragment)
                            } else {
                                requireActivity().finish()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e2: java.lang.Exception) {
                    try {
                        e2.printStackTrace()
                    } catch (e3: java.lang.Exception) {
                        e3.printStackTrace()
                    }
                }
            }
        }
        // Registered in onCreate so the callback exists before the view is built.
        activity?.onBackPressedDispatcher?.addCallback(this, backCallBack)
    }
    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View) {
        // Starts from WebViewConfig's own defaults; configured is set to true only when a settings
        // response was found.
        val webViewConfig = WebViewConfig()
        try {
            SentryLogcatAdapter.d("WebviewMain", "ActivityCreated")
            val arguments = this.arguments
            webViewCus = (binding as CustomWebBinding).customWebview
            webViewCus.webViewListener = this
            // BACK is the default; the fromBottom argument below may replace it.
            webViewCus.setLeftButton(AMSTitleBar.LeftButton.BACK)
            // Creates the repository singleton lazily. The same guard is repeated before every
            // later getSettings call.
            if (SettingsRepository.instance == null) SettingsRepository.instance = SettingsRepository()
            settingsResponse = SettingsRepository.instance!!.getSettings(requireContext())
            if (settingsResponse != null) {
                // Each header or footer flag sits in its own try, so a read that throws falls back
                // to "0" (or "" for the hide lists) without affecting the other fields. A missing
                // web_view_settings just yields null through the safe calls.
                try {
                    webViewConfig.showAppHeader = settingsResponse?.web_view_settings?.show_app_header_bool
                } catch (e: Exception) {
                    webViewConfig.showAppHeader = "0"
                }
                try {
                    webViewConfig.showWebViewHeader = settingsResponse?.web_view_settings?.show_web_view_header_bool
                } catch (e: Exception) {
                    webViewConfig.showWebViewHeader = "0"
                }
                try {
                    webViewConfig.showWebViewFooter = settingsResponse?.web_view_settings?.show_web_view_footer_bool
                } catch (e: Exception) {
                    webViewConfig.showWebViewFooter = "0"
                }
                try {
                    webViewConfig.showWebViewSidebar = settingsResponse?.web_view_settings?.show_web_view_sidebar_bool
                } catch (e: Exception) {
                    webViewConfig.showWebViewSidebar = "0"
                }
                try {
                    webViewConfig.hideElementsByClass = settingsResponse?.web_view_settings?.hide_html_element_by_class
                } catch (e: Exception) {
                    webViewConfig.hideElementsByClass = ""
                }
                try {
                    webViewConfig.hideElementsById = settingsResponse?.web_view_settings?.hide_html_element_by_id
                } catch (e: Exception) {
                    webViewConfig.hideElementsById = ""
                }
                webViewConfig.showDomain = settingsResponse?.web_view_settings?.show_domain
                webViewConfig.showBackAndForthArrows = settingsResponse?.web_view_settings?.show_back_and_forth_arrows
                webViewConfig.showOptionsShortcut = settingsResponse?.web_view_settings?.show_options_shortcut
                webViewConfig.enablePinchToZoom = settingsResponse?.web_view_settings?.enable_pinch_to_zoom_bool
                webViewConfig.rememberCookies = settingsResponse?.web_view_settings?.remember_cookies_bool
                // The == 1 comparisons treat null or any other number as false.
                webViewConfig.showLoader=settingsResponse?.web_view_settings?.show_loader == 1
                settingsResponse?.web_view_settings?.show_website_title
                webViewConfig.showCustomTitle=settingsResponse?.web_view_settings?.show_custom_title == 1
                webViewConfig.customTitle= settingsResponse?.web_view_settings?.custom_title?:""
                // A missing value becomes "2". Both an empty string and "default" keep the
                // config's own duration. A non-integer such as "2.5" throws NumberFormatException,
                // which is caught and also leaves the duration unchanged; "5" sets it to 5.
                val loaderDuration = settingsResponse?.web_view_settings?.native_loader_duration?:"2"
                try {
                    if (loaderDuration.isNotEmpty() && loaderDuration != "default") {
                        webViewConfig.nativeLoaderDuration = loaderDuration.toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The elvis binds tighter than ==, so a missing alignment reads as "left". Only
                // the exact value "center" gives CENTER; everything else gives START.
                webViewConfig.titleAlignment=if (settingsResponse?.web_view_settings?.title_alignment?:"left" == "center") Placement.CENTER else Placement.START
                // Overridden only when the flag is present, so a missing value keeps the config's
                // default.
                settingsResponse?.web_view_settings?.pull_to_refresh?.let {
                    webViewConfig.pullToRefresh=it==1
                }
                // A null permission flag inside a present androidPermissions leaves that
                // permission off.
                if(settingsResponse?.androidPermissions!=null) {
                    webViewConfig.enableCameraPermission=settingsResponse?.androidPermissions?.isEnableCameraPermission == 1
                    webViewConfig.enableContactsPermission=settingsResponse?.androidPermissions?.isEnableContactsPermission == 1
                }
                // Each colour overrides the default only when its app_data exists. The background
                // becomes a brush, while border, icon and text become gradients.
                settingsResponse?.web_view_settings?.background_color?.app_data?.let {
                    webViewConfig.backgroundColor=ThemeManager.createBrush(it)
                }
                settingsResponse?.web_view_settings?.border_color?.app_data?.let {
                    webViewConfig.borderColor=ThemeManager.createGradient(it)
                }

                settingsResponse?.web_view_settings?.icon_color?.app_data?.let {
                    webViewConfig.iconColor=ThemeManager.createGradient(it)
                }

                settingsResponse?.web_view_settings?.text_color?.app_data?.let {
                    webViewConfig.textColor=ThemeManager.createGradient(it)
                }

                settingsResponse?.let {
                    // The fixed version string is appended only when append_code_version is
                    // exactly 1.
                    if(it.web_view_settings?.append_code_version==1){
                        webViewConfig.appendedCodeVersion="APICodeVersion/1.0.13"
                    }
                }
                webViewConfig.configured=true
            }
            try {
                webViewCus.setConfig(webViewConfig)
                // Null when there are no arguments or no "url" key.
                var url: String? = arguments?.getString("url")
                try {
                    // Bundle.getBoolean returns false for a missing key. Null arguments make the
                    // !! throw, which the catch absorbs, so the button stays BACK.
                    if (arguments?.getBoolean("fromBottom")!!) {
                        // leftButtonType is kept in step with the title-bar button so that the
                        // back callback behaves the same way the visible button does.
                        if ((requireActivity() as HomeActivity).hasSideMenu()) {
                            leftButtonType = AMSTitleBar.LeftButton.MENU
                            webViewCus.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            leftButtonType = AMSTitleBar.LeftButton.NONE
                            webViewCus.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (!URLUtil.isNetworkUrl(url)) {
                    url = "http://$url"
                }
                // url is non-null here, because the branch above assigns it whenever the check
                // fails.
                webViewCus.loadWebUrl(url!!)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val amobutton : Boolean
        if (SettingsRepository.instance == null) SettingsRepository.instance = SettingsRepository()
        val settingsResponse = SettingsRepository.instance!!.getSettings(requireContext())
        // Anything other than 0 enables the block, including null when the settings or the
        // monetization section are missing.
        amobutton = settingsResponse?.app_monetization?.android?.webViewToggle != 0
        if(amobutton) {
            if (SettingsRepository.instance == null) SettingsRepository.instance = SettingsRepository()
            val settingsResponse = SettingsRepository.instance!!.getSettings(requireContext())
            // getOrNull skips the block for an empty ad list, and isNullOrEmpty skips it for a
            // blank unit id. Because of this check, the get(0) calls below reach an existing
            // entry.
            if (!settingsResponse?.app_monetization?.android?.web_view_ads?.getOrNull(
                    0
                )?.ad_unit_id.isNullOrEmpty()
            ) {
                if (SettingsRepository.instance == null) SettingsRepository.instance =
                    SettingsRepository()
                val settingsResponse = SettingsRepository.instance!!.getSettings(requireContext())
                val id = settingsResponse?.app_monetization?.android?.web_view_ads?.get(
                    0
                )?.ad_unit_id!!
                if (SettingsRepository.instance == null) SettingsRepository.instance =
                    SettingsRepository()
                val ser = SettingsRepository.instance!!.getSettings(requireContext())
                val position =
                    ser?.app_monetization?.android?.web_view_ads?.get(0)?.ad_position
                // The ad containers are looked up, but no ad is loaded; only the request is logged
                val topAdView = webViewCus.topAdView
                val bottomAdView = webViewCus.bottomAdView
                requireContext()

                // Only the unit id and position are logged; neither ad view receives content here.
                SentryLogcatAdapter.d("CustomApp", "No Ad---- $id ---- $position ")
            }
        }
    }


    /**
     * Answers a pending WebView geolocation request. Only the first grant result is examined. The
     * third argument, false, tells the callback not to remember the decision. With no pending
     * callback, the safe call does nothing.
     */
    fun onGeoPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        SentryLogcatAdapter.d("CustomApp","Fragment location callback")
        val amsBrowser: AMSBrowser = webViewCus.browser!!
        SentryLogcatAdapter.d("Base Library","Geo Permission Called")
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SentryLogcatAdapter.d("Base Library","Geo Permission granted")
            amsBrowser.geolocationCallback?.invoke(amsBrowser.geolocationOrigin, true, false)
        } else {
            SentryLogcatAdapter.d("Base Library","Geo Permission Denied")
            amsBrowser.geolocationCallback?.invoke(amsBrowser.geolocationOrigin, false, false)
        }
    }

    /**
     * The cast throws ClassCastException when the host activity is not a HomeActivity.
     */
    override fun onAttach() {
        val mainAct = requireActivity() as HomeActivity
    }

    override fun onResume() {
        super.onResume()
        // Logs the page currently shown each time the fragment resumes.
        SentryLogcatAdapter.d("CustomApp", "Current Url ----- ${webViewCus.webViewCurrentUrl}")
    }

    /**
     * Registers the scroll listener on every start and stores it on webViewCus, so onStop can
     * remove that same instance. When scroll tracking is off, the view is told instead.
     */
    override fun onStart() {
        super.onStart()
        if (webViewCus.scrollTrackingEnabled) {
            val observer = webViewCus.browser?.viewTreeObserver!!
            val listener = WebViewScrollListener(webViewCus)
            webViewCus.scrollChangedListener = listener
            observer.addOnScrollChangedListener(listener)
        } else {
            webViewCus.onScrollTrackingDisabled()
        }
    }

    /**
     * Removes the listener stored by onStart, paired with onStart on every stop.
     */
    override fun onStop() {
        super.onStop()
        val observer = webViewCus.contentView?.viewTreeObserver!!
        observer.removeOnScrollChangedListener(webViewCus.scrollChangedListener)
    }

    /**
     * With hide/show transactions, fragment onPause and onResume do not fire, so the browser is
     * paused and resumed here. The reflective call resolves the public WebView method and invokes
     * it on the browser; lookup failures are only printed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        SentryLogcatAdapter.d("Base Library","OnHidden")
        if (hidden) {
            val amsBrowser: AMSBrowser = webViewCus.browser!!
            amsBrowser.onPause()
            try {
                val missiles = Class.forName("android.webkit.WebView")
                val oPause = missiles.getMethod("onPause")
                oPause.invoke(webViewCus.browser!!)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }else{
            val amsBrowser: AMSBrowser = webViewCus.browser!!
            amsBrowser.onResume()
            try {
                val missiles = Class.forName("android.webkit.WebView")
                val oPause = missiles.getMethod("onResume")
                oPause.invoke(webViewCus.browser!!)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun onWebViewDetached() {}
    override fun onWebViewPaused() {}
    override fun onBindingDestroyed() {
    }
    /**
     * Hands the button and this fragment to the shared handler.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButtonClick(button, this)
    }
    /**
     * Builds the repository on a new client from ApiClientFactory, cast to ApiClient.
     */
    override fun createPresenter() : SplashRepository {
        return SplashRepository(ApiClientFactory.create() as ApiClient)
    }
    /**
     * The isAdded guard matters because requireActivity throws once the fragment is detached. The
     * bar is shown only when there are at least two menu items; zero or one keeps it GONE.
     */
    override fun showBottomBar() {
        if (isAdded) {
            try {
                if ((requireActivity() as HomeActivity).menuItems.size > 1) {
                    (requireActivity() as HomeActivity).bottomBar.setBottomBarVisibility(View.VISIBLE)
                } else {
                    (requireActivity() as HomeActivity).bottomBar.setBottomBarVisibility(View.GONE)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the bar unconditionally while the fragment is attached.
     */
    override fun hideBottomBar() {
        if (isAdded)  {
            try {
                (requireActivity() as HomeActivity).bottomBar.setBottomBarVisibility(View.GONE)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every intent uses request code 32, and the result comes back through onActivityResult.
     */
    override fun openIntent(intent: Intent) {
        startActivityForResult(intent, 32)
    }
    /**
     * Inflates without attaching to the container. missingId tracks which required view lookup
     * failed, so the exception names it. For example, if custom_webview is found but img_timeout
     * is not, the message names img_timeout. img_timeout is only checked for presence; the binding
     * keeps the root FrameLayout and the web view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
        val rootView = inflater.inflate(R.layout.fragment_custom_web, container, false)
        var missingId = R.id.custom_webview
        val customWebview = ViewFinder.findChildViewById(rootView, R.id.custom_webview) as AMSWebView?
        if (customWebview != null) {
            missingId = R.id.img_timeout
            val imgTimeout: ImageView? = ViewFinder.findChildViewById(rootView, R.id.img_timeout)
            if (imgTimeout != null) {
                return CustomWebBinding(rootView as FrameLayout, customWebview)
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }
}
