package app.chat.webview

import android.content.Intent

/**
 * Receives the chooser intent the chat view builds, so the host can launch it.
 */
interface ChatEventsListener {

    // Callback for file chooser intent.
    fun onFileChooserIntent(intent: Intent?)
}
