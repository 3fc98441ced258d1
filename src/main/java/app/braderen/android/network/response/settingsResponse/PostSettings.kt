/*
 * Mutable post settings whose camelCase properties are filled from snake_case JSON keys through
 * Gson's SerializedName.
 */
package app.braderen.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null except showPublishDateListing, which defaults to 1. Most of the
 * flags are nullable Int rather than Boolean, so readers must handle both null and numeric values.
 */
data class PostSettings(
    @SerializedName("show_related_posts")
    var showRelatedPosts: Int? = null,
    @SerializedName("enable_post_search")
    var enablePostSearch: Int? = null,
    @SerializedName("enable_web_view_interface_bool")
    var enableWebViewInterfaceBool: Int? = null,
    @SerializedName("posts_view_style")
    var postsViewStyle: String? = null,
    @SerializedName("show_additional_information_bool")
    var showAdditionalInformationBool: Int? = null,
    @SerializedName("show_categories")
    var showCategories: Int? = null,
    @SerializedName("show_tags")
    var showTags: Int? = null,
    @SerializedName("show_author")
    var showAuthor: Int? = null,
    @SerializedName("show_publish_date")
    var showPublishDate: Int? = null,
    @SerializedName("show_publish_date_for_listing")
    var showPublishDateListing: Int = 1,
    @SerializedName("related_to")
    var relatedTo: String? = null


)
