/*
 * Contract for giving a chat view its config and event listener.
 */
package app.chat.webview

interface ChatController {
    fun setChatConfig(config: ChatConfig)
    fun setChatEventsListener(chatEventsListener: ChatEventsListener)
}
