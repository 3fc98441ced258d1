/*
 * Watches layout passes to detect the soft keyboard by comparing the root view's height with the
 * bottom of the visible window frame. When the hidden part grows past 15% of the root height, it
 * hides the bottom bar, pads the root view by the keyboard height less a baseline, and scrolls the
 * focused page element into view. When the hidden part drops back, it shows the bar again and
 * restores the saved bottom padding. The visible state lives in webView.isKeyboardVisible.
 */
package app.webview.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.appmysite.baselibrary.webview.AMSWebView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AMSWebView webView;
    /**
     * Last hidden height seen while no keyboard was detected. It is subtracted so only the
     * keyboard's own height becomes padding.
     */
    public final Ref.IntRef keyboardDiff;

    public KeyboardVisibilityListener(AMSWebView webView, Ref.IntRef keyboardDiff) {
        this.webView = webView;
        this.keyboardDiff = keyboardDiff;
    }

    @Override
    public final void onGlobalLayout() {
        int totalWebviewHeight = AMSWebView.INIT_FLAG;

        AMSWebView webView = this.webView;
        Intrinsics.checkNotNullParameter(webView, "this$0");
        Ref.IntRef keyboardDiff = this.keyboardDiff;
        Intrinsics.checkNotNullParameter(keyboardDiff, "$keyboardDiff");
        Rect rect = new Rect();
        View view = webView.rootView;
        if (view != null) {
            view.getWindowVisibleDisplayFrame(rect);
            View view2 = webView.rootView;
            if (view2 != null) {
                int height = view2.getRootView().getHeight();
                // Height hidden below the visible frame. For example, root height 2000 and frame
                // bottom 1100 give 900, above the 300 threshold.
                int i = height - rect.bottom;
                // the keyboard counts as shown once it covers more than 15% of the root height
                if (((double) i) > ((double) height) * 0.15d || webView.isKeyboardVisible) {
                    if (((double) i) > ((double) height) * 0.15d) {
                        if (!webView.isKeyboardVisible) {
                            if (webView.viewCallbacks != null) {
                                webView.viewCallbacks.hideBottomBar();
                            }
                            webView.isKeyboardVisible = true;
                            // With a baseline of 100, 900 hidden pixels give bottom padding 800.
                            int i2 = i - keyboardDiff.element;
                            View view3 = webView.rootView;
                            if (view3 != null) {
                                view3.setPadding(0, 0, 0, i2);
                                View view4 = webView.rootView;
                                if (view4 != null) {
                                    view4.setFitsSystemWindows(true);
                                    WebView webView2 = webView.browser;
                                    Intrinsics.checkNotNull(webView2);
                                    // Centers the focused element in the page so an input field is
                                    // not left under the keyboard.
                                    webView2.evaluateJavascript("if (document.activeElement) { document.activeElement.scrollIntoView({behavior: \"smooth\", block: \"center\", inline: \"nearest\"}); }", null);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("rootView");
                            throw null;
                        }
                        // Keyboard already marked visible, so later layouts change nothing.
                        return;
                    }
                    if (webView.isKeyboardVisible) {
                        if (webView.viewCallbacks != null) {
                            webView.viewCallbacks.showBottomBar();
                        }
                        webView.isKeyboardVisible = false;
                        View view5 = webView.rootView;
                        if (view5 != null) {
                            // Puts back webView.bottomPadding, dropping the keyboard padding.
                            view5.setPadding(0, 0, 0, webView.bottomPadding);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rootView");
                        throw null;
                    }
                    return;
                }
                // Reached only when no keyboard is detected and none is marked visible, so the
                // baseline follows small hidden areas.
                keyboardDiff.element = i;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
    }
}
