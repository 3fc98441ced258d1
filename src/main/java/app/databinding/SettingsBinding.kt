package app.databinding

import android.view.View
import android.widget.TextView
import app.binding.FragmentBinding
import app.braderen.android.R
import com.appmysite.baselibrary.settings.AMSSettingView

/** fragment_settings: the settings view and the notice shown when no row applies. */
class SettingsBinding(override val root: View, val settingView: AMSSettingView, val termsNotice: TextView) : FragmentBinding {
    companion object {
        /**
         * Both ids must be present in the view. A missing one passes null into a non-null
         * parameter and throws.
         */
        @JvmStatic
        fun bind(view: View) = SettingsBinding(view, view.findViewById(R.id.settingView), view.findViewById(R.id.termsNotice))
    }
}
