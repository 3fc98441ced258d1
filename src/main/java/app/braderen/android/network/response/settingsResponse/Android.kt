/*
 * Gson-mapped Android ad settings: each of five screen kinds pairs an Int toggle with a list of
 * WebViewAds entries.
 */
package app.braderen.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson to call, and a
 * key missing from the JSON keeps 0 or an empty list.
 */
data class Android(
    @SerializedName("page_lists_toggle") var pageListsToggle: Int? = 0,
    @SerializedName("page_lists_ads") var pageListsAds: ArrayList<WebViewAds> = arrayListOf(),
    @SerializedName("blog_lists_page_toggle") var blogListsPageToggle: Int? = 0,
    @SerializedName("blog_lists_page_ads") var blogListsPageAds: ArrayList<WebViewAds> = arrayListOf(),
    @SerializedName("blog_categories_page_toggle") var blogCategoriesPageToggle: Int? = 0,
    @SerializedName("blog_categories_page_ads") var blogCategoriesPageAds: ArrayList<WebViewAds> = arrayListOf(),
    @SerializedName("page_or_blog_detail_page_toggle") var pageOrBlogDetailPageToggle: Int? = 0,
    @SerializedName("page_or_blog_detail_page_ads") var pageOrBlogDetailPageAds: ArrayList<WebViewAds> = arrayListOf(),
    @SerializedName("web_view_toggle") var webViewToggle: Int? = 0,
    @SerializedName("web_view_ads") var web_view_ads: ArrayList<WebViewAds> = arrayListOf()
)
