/*
 * Stand-in for the vendor UI library's store list (not served): a column with a row per store it is
 * handed (its image, and its name, country and site URL as the store's flags say), calling the
 * listener set on it when a row is picked.
 */
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.mergeapp.MergeAppListener
import app.mergeapp.MultiSiteItem
import com.bumptech.glide.Glide

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: MergeAppListener? = null

    init {
        orientation = VERTICAL
    }

    fun setMergeAppListener(listener: MergeAppListener) {
        this.listener = listener
    }

    fun setStoreList(stores: List<MultiSiteItem>) {
        removeAllViews()
        for (store in stores) {
            val texts = LinearLayout(context).apply { orientation = VERTICAL }
            for ((shown, text) in listOf(store.showAppName to store.appName, store.showCountryName to store.countryName,
                store.showSiteUrl to store.siteUrl)) {
                if (shown == 1 && !text.isNullOrEmpty()) texts.addView(TextView(context).apply { this.text = text })
            }
            val image = ImageView(context)
            if (store.imageUrl != null) Glide.with(this).load(store.imageUrl).into(image)
            addView(LinearLayout(context).apply {
                setPadding(32, 24, 32, 24)
                addView(image, LayoutParams(96, 96))
                addView(texts)
                setOnClickListener { listener?.onStoreConnected(store) }
            })
        }
    }
}
