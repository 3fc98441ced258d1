/*
 * Dialog button handler that cancels the pending HTTP authentication request, so no credentials
 * are sent; the button index is ignored.
 */
package app.webview.listeners;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;


public final class HttpAuthCancelListener implements DialogInterface.OnClickListener {

    public final HttpAuthHandler handler;

    public HttpAuthCancelListener(HttpAuthHandler httpAuthHandler) {
        this.handler = httpAuthHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HttpAuthHandler httpAuthHandler = this.handler;
        httpAuthHandler.cancel();
    }
}
