/*
 * Wraps an already inflated no-internet view and exposes its title bar.
 */
package app.databinding

import android.view.View
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class NoInternetBinding(override val root: View, val titleBar: AMSTitleBar) : FragmentBinding {
    companion object {
        /**
         * Static for Java callers; titleBar is found by its id on view.
         */
        @JvmStatic
        fun bind(view: View) = NoInternetBinding(view, view.findViewById(R.id.titleBar))
    }
}
