package databinding

import android.widget.FrameLayout
import app.binding.FragmentBinding
import com.appmysite.baselibrary.webview.AMSWebView

/** fragment_custom_web: the web view (and a timeout image) in a frame. */
class CustomWebBinding(override val root: FrameLayout, val customWebview: AMSWebView) : FragmentBinding
