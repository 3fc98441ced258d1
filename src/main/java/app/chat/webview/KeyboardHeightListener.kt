package app.chat.webview

import android.graphics.Rect
import android.view.ViewTreeObserver

import com.appmysite.chatlibrary.AMSChatWebView

import io.sentry.android.core.SentryLogcatAdapter

/**
 * To handle Keyboard open and close
 */
class KeyboardHeightListener(private val chatWebView: AMSChatWebView) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Detects the soft keyboard from the visible frame and pads the chat root so input stays above
     * it.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        chatWebView.rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = chatWebView.rootView.rootView.height
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        var keypadHeight = screenHeight - r.bottom + 50
        SentryLogcatAdapter.d("Chat", "KeyBoardBottom --- $screenHeight ----- ${r.bottom}")
        SentryLogcatAdapter.d("Chat", chatWebView.paddingBottomWebview.toString() + "PaddingBottom --- ")
        // Above 15% of the screen counts as a keyboard; smaller gaps such as navigation bars do
        // not.
        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is preference value
            // The state flag makes padding change only on transitions, not on every layout pass.
            if (!chatWebView.isKeyboardShowing) {
                chatWebView.setKeyboardShowing(true)
                SentryLogcatAdapter.d("KeyBoardOpened", keypadHeight.toString())
                chatWebView.rootView.setPadding(0, 0, 0, keypadHeight)
            }
        } else { // keyboard state
            if (chatWebView.isKeyboardShowing) {
                chatWebView.setKeyboardShowing(false)
                // Restores the stored base padding rather than zero.
                chatWebView.rootView.setPadding(0, 0, 0, chatWebView.paddingBottomWebview)
            }
        }
    }
}
