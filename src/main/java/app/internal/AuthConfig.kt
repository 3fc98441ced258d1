package app.internal

/** The credentials the CMS requests carry: the same as [AppConstants]'. */
object AuthConfig {
    /**
     * These are getters, not copies, so each read sees AppConstants' current value.
     */
    val clientId get() = AppConstants.clientId
    val clientSecret get() = AppConstants.clientSecret
    val udid get() = AppConstants.androidId
    const val isDemo = false
}
