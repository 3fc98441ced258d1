/*
 * Handles the string result of a height script. It logs the value together with that value
 * multiplied by the screen density, then tells the web view's callbacks that the height has
 * loaded.
 */
package app.webview.listeners;

import android.webkit.ValueCallback;

import com.appmysite.baselibrary.webview.AMSWebView;

import io.sentry.android.core.SentryLogcatAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewHeightCallback implements ValueCallback {

    public final AMSWebView webView;

    public WebViewHeightCallback(AMSWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        int i = AMSWebView.INIT_FLAG;
        AMSWebView webView = this.webView;
        Intrinsics.checkNotNullParameter(webView, "this$0");
        if (str != null) {
            try {
                // For example, "500" at density 2.75 logs 1375. A non-numeric string makes
                // parseInt throw, and so does a null viewCallbacks; both are caught, so
                // onHeightLoaded is skipped.
                SentryLogcatAdapter.d("Base Library", "Javascript height webview is ----- " + str + "--- " + ((int) (((float) Integer.parseInt(str)) * webView.getResources().getDisplayMetrics().density)));
                ViewCallbacks viewCallbacks = webView.viewCallbacks;
                Intrinsics.checkNotNull(viewCallbacks);
                viewCallbacks.onHeightLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
