package app.braderen.android.network.response.settingsResponse

/**
 * The paid add-ons; each one is on only while its status is 1.
 */
data class Billing(
    val subscription_add_ons: SubscriptionAddOns? = null
)
