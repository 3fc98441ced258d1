/*
 * On every scroll change, enables pull-to-refresh only while the browser sits at the very top. A
 * downward swipe mid-page then scrolls the content instead of refreshing.
 */
package app.webview.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appmysite.baselibrary.webview.AMSWebView;


public final class WebViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final AMSWebView webView;

    public WebViewScrollListener(AMSWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onScrollChanged() {
        int i = AMSWebView.INIT_FLAG;
        AMSWebView webView = this.webView;
        SwipeRefreshLayout swipeRefreshLayout = webView.swipeRefreshLayout;
        View view = webView.browser;
        swipeRefreshLayout.setEnabled(view.getScrollY() == 0 && !webView.browser.canScrollVertically(-1));
        SwipeRefreshLayout swipeRefreshLayout2 = webView.swipeRefreshLayout;
        // setDistanceToTriggerSync takes pixels, so 20 means 20 px at any density; it is set again
        // on each scroll event.
        swipeRefreshLayout2.setDistanceToTriggerSync(20);
    }
}
