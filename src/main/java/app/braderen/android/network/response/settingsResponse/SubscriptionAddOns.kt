/*
 * Groups the subscription add-on feature blocks, one property per feature.
 */
package app.braderen.android.network.response.settingsResponse

/**
 * Only consent_form_feature is nullable with a null default; the other six feature blocks are
 * declared non-null.
 */
data class SubscriptionAddOns(
    val app_analytics_feature: AppAnalyticsFeature,
    val consent_form_feature: ConsentFormFeature?=null,
    val customer_support_modules: CustomerSupportModules,
    val language_support_feature: LanguageSupportFeature,
    val multisite_support_feature: MultisiteSupportFeature,
    val prevent_screenshot_feature: PreventScreenshotFeature,
    val white_label_feature: WhiteLabelFeature
)
