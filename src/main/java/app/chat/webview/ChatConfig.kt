package app.chat.webview

/** What the chat view shows: the customer support chat's kind and its page. */
data class ChatConfig(val chatType: ChatType, val url: String)
