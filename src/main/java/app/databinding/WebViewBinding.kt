package app.databinding

import android.view.View
import android.widget.TextView
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.webview.AMSSimpleWebView

/** fragment_simple_web_view: the simple web view and the no-internet notice over it. */
class WebViewBinding(override val root: View, val simpleWebview: AMSSimpleWebView, val noInternetView: TextView) : FragmentBinding {
    companion object {
        /**
         * Both ids must be present in the view. A missing one passes null into a non-null
         * parameter and throws.
         */
        @JvmStatic
        fun bind(view: View) = WebViewBinding(view, view.findViewById(R.id.simpleWebview), view.findViewById(R.id.noInternetView))
    }
}
