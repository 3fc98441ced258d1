/*
 * A mutable holder of web view display options. The nullable String and Int fields stay null until
 * set, and the others start with defaults: loader, custom title, pull-to-refresh and both
 * permissions off, duration 2, title at START.
 */
package config

import android.view.Gravity
import model.ColorSet

/** How an AMSWebView shows its page, filled from the settings' web_view_settings and androidPermissions. */
class WebViewConfig {
    var showAppHeader: String? = null
    var showWebViewHeader: String? = null
    var showWebViewFooter: String? = null
    var showWebViewSidebar: String? = null
    var hideElementsByClass: String? = null
    var hideElementsById: String? = null
    /**
     * These Int switches hold raw setting values rather than Booleans, and they stay null until
     * filled, so a reader must handle null as well as each value.
     */
    var showDomain: Int? = null
    var showBackAndForthArrows: Int? = null
    var showOptionsShortcut: Int? = null
    var enablePinchToZoom: Int? = null
    var rememberCookies: Int? = null
    var showLoader = false
    var showCustomTitle = false
    var customTitle = ""
    var nativeLoaderDuration = 2
    /** The heading's Gravity, START or CENTER. */
    var titleAlignment = Gravity.START
    var pullToRefresh = false
    var enableCameraPermission = false
    var enableContactsPermission = false
    /**
     * The colour sets stay null until filled, so a reader needs a fallback when no colour was
     * given.
     */
    var backgroundColor: ColorSet? = null
    var borderColor: ColorSet? = null
    var iconColor: ColorSet? = null
    var textColor: ColorSet? = null
    var appendedCodeVersion = ""
    /**
     * Starts false and is never set in this class.
     */
    var configured = false
}
