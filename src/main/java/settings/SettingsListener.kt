package settings

/**
 * Listener of the settings view (AMSSettingView.listener), as BackOrSettingsClickListener calls it.
 * A placeholder so that the gallery's close button compiles: the settings screen's own listener
 * (issue 9) replaces it.
 */
interface SettingsListener {
    fun onPrimaryClick()
}
