/*
 * Six chat kinds; the UNUSED suppression silences warnings for unreferenced constants.
 */
package app.chat.webview

@Suppress("UNUSED")
enum class ChatType {
    WEBVIEW,
    CUSTOM_URL,
    CUSTOM_SCRIPT,
    LIVE_CHAT,
    ZENDESK_CHAT,
    INTERCOM_CHAT
}
