/*
 * Takes a JavaScript evaluation result as a String and discards it; a non-String value throws
 * ClassCastException.
 */
package app.webview.listeners;

import android.webkit.ValueCallback;

import com.appmysite.baselibrary.webview.AMSBrowser;

public final class IgnoreValueCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        int i = AMSBrowser.INIT_FLAG;
    }
}
