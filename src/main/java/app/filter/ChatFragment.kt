/*
 * The chat view is built in code as the fragment's whole view and is configured from the settings
 * once the view exists. A file pick goes from the chat view's intent, through the result launcher,
 * back into its file path callback.
 */
package app.filter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.chat.webview.ChatConfig
import app.chat.webview.ChatEventsListener
import app.chat.webview.ChatType
import com.appmysite.chatlibrary.AMSChatWebView
import data.SettingsRepository

/**
 * Customer support chat: the chat view set up with the first customer support module that is on;
 * the chooser it builds for the page's file input is launched here and its answer handed back.
 */
class ChatFragment : Fragment(), ChatEventsListener {
    lateinit var chatWebView: AMSChatWebView

    /**
     * Registered as a field, so it exists before the fragment is created, as the result API
     * requires.
     */
    private val chooser = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val picked = result.data?.data ?: chatWebView.imageUri
        // A URI returned in the result wins over the view's imageUri. A cancelled or empty pick
        // answers null, so the page's file input is still released.
        chatWebView.filePathCallback?.onReceiveValue(if (result.resultCode == Activity.RESULT_OK && picked != null) arrayOf<Uri>(picked) else null)
        // Cleared so the same callback is not answered twice.
        chatWebView.filePathCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        chatWebView = AMSChatWebView(requireContext())
        return chatWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no module on, or no settings, the view stays unconfigured and no listener is set.
        val module = SettingsRepository.getInstance().getSettings(requireContext())?.billing?.subscription_add_ons
            ?.customer_support_modules?.data?.firstOrNull { it.module_status == 1 } ?: return
        chatWebView.setChatEventsListener(this)
        // module_type must match a ChatType constant name exactly or valueOf throws; null falls
        // back to WEBVIEW.
        chatWebView.setChatConfig(ChatConfig(ChatType.valueOf(module.module_type ?: "WEBVIEW"), module.module_url.orEmpty()))
    }

    override fun onFileChooserIntent(intent: Intent?) {
        intent?.let { chooser.launch(it) }
    }
}
