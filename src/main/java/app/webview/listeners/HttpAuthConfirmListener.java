/*
 * Dialog button handler for an HTTP authentication prompt. On click, it reads the username and
 * password typed into the two fields and saves them in the WebView for the captured host and
 * realm. It then proceeds the pending request with the same pair.
 */
package app.webview.listeners;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

public final class HttpAuthConfirmListener implements DialogInterface.OnClickListener {

    public final WebView view;
    public final String host;
    public final String realm;
    public final EditText usernameField;
    public final EditText passwordField;
    public final HttpAuthHandler handler;

    public HttpAuthConfirmListener(WebView view, String host, String realm, EditText editTextUserName, EditText editTextPassword, HttpAuthHandler httpAuthHandler) {
        this.view = view;
        this.host = host;
        this.realm = realm;
        this.usernameField = editTextUserName;
        this.passwordField = editTextPassword;
        this.handler = httpAuthHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebView webView = this.view;
        checkNotNullParameter(webView, "$view");
        String str = this.host;
        checkNotNullParameter(str, "$host");
        String str2 = this.realm;
        checkNotNullParameter(str2, "$realm");
        EditText editText = this.usernameField;
        checkNotNullParameter(editText, "$txtUsername");
        EditText editText2 = this.passwordField;
        checkNotNullParameter(editText2, "$txtPassword");
        HttpAuthHandler httpAuthHandler = this.handler;
        checkNotNullParameter(httpAuthHandler, "$handler");
        // Text is read at click time, so whatever the user typed up to the click is used. An empty
        // field sends an empty string, not null.
        webView.setHttpAuthUsernamePassword(str, str2, editText.getText().toString(), editText2.getText().toString());
        httpAuthHandler.proceed(editText.getText().toString(), editText2.getText().toString());
    }
}
