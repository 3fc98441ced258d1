/*
 * Stand-in for the vendor UI library's custom page view (not served): a title bar, a no-internet line
 * and the page's rows from a PageCache, in key order, each as its row type shows it (title, heading
 * with its alignment, paragraph HTML, image, gallery in its columns, code, button, spacer, separator,
 * post header, tag chips drawn by SubItemsList, video file, and embedded video whose fullscreen goes
 * through FullscreenChromeClient), then the related posts. Taps on images, buttons, links, chips and
 * related posts call the page listener; pulling the rows down goes through PageRefreshHandler.
 */
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.CustomPageCallbacks
import app.category.FullscreenChromeClient
import app.category.PageCache
import app.category.PageData
import app.category.PageRefreshHandler
import app.category.SubItemsList
import app.filteritem.FilterItem
import app.ui.theme.ThemeUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import posts.DataListener

class AMSCustomPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), app.category.CategoryListFragment {

    var listener: CustomPageCallbacks? = null
    val pageContext: Context? = context

    /** The tag chips' text colour, background and text style. */
    val textColor = Color.BLACK
    val chipBackgroundColor = Color.LTGRAY
    val textStyles = TextStyles()

    class TextStyles {
        val chipStyle = TextStyle(fontSize = 13.sp)
    }
    val titleBar = AMSTitleBar(context)
    /** The no-internet line, shown by showNoInternet and hidden by hideLoader or a refresh that finds a network. */
    val imgTimeout = TextView(context)
    val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val rows = LinearLayout(context).apply { orientation = VERTICAL }
    val relatedTitle = TextView(context).apply { text = "Related posts"; textSize = 18f }
    val relatedPosts = RelatedAdapter()
    val relatedList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = relatedPosts }
    private var cache = PageCache()
    private val topAd = FrameLayout(context)
    private val bottomAd = FrameLayout(context)

    init {
        orientation = VERTICAL
        titleBar.setTitleBarListener(this)
        addView(titleBar)
        addView(topAd)
        addView(imgTimeout.apply { visibility = GONE })
        val column = LinearLayout(context).apply { orientation = VERTICAL }
        column.addView(rows)
        column.addView(relatedTitle.apply { visibility = GONE })
        column.addView(relatedList.apply { visibility = GONE })
        swipeRefreshLayout!!.addView(NestedScrollView(context).apply { addView(column) })
        swipeRefreshLayout.setOnRefreshListener(PageRefreshHandler(this))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAd)
    }

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setPageListener(listener: CustomPageCallbacks) {
        this.listener = listener
    }

    fun getTopAdView(): View = topAd

    fun getBottomAdView(): View = bottomAd

    fun showNoInternet() {
        imgTimeout.text = "No internet connection"
        imgTimeout.visibility = VISIBLE
    }

    fun hideLoader() {
        imgTimeout.visibility = GONE
    }

    fun setViewAdapter(pageCache: PageCache) {
        cache = pageCache
    }

    /** Draws the rows of the page cache, in key order. */
    fun notifyDataChanged() {
        rows.removeAllViews()
        cache.items.keys.sorted().forEach { key -> rows.addView(row(cache.items[key]!!)) }
    }

    fun showRelatedPostsView() {
        relatedTitle.visibility = VISIBLE
        relatedList.visibility = VISIBLE
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun submitData(data: PagingData<*>) = relatedPosts.submitData(data as PagingData<DataListener>)

    override fun onLeftButtonClick(leftBtn: AMSTitleBar.LeftButton) {
        listener?.setTitleBarListener(leftBtn)
    }

    override fun onRightButtonClick(rightBtn: AMSTitleBar.RightButton) {}

    override fun onTitleBarSearch(filterText: String) {}

    override fun onTitleBarMenuClick() {}

    private fun row(data: PageData): View = when (data.type) {
        1 -> text(data.text, 22f).apply { setTypeface(typeface, Typeface.BOLD) }
        2 -> text(data.text, 18f).apply {
            setTypeface(typeface, Typeface.BOLD)
            gravity = when (data.alignment) { 1 -> Gravity.END; 3 -> Gravity.CENTER_HORIZONTAL; else -> Gravity.START }
        }
        3 -> text(Html.fromHtml(data.text.orEmpty(), 0).toString().trim(), 15f)
        4, 11 -> image(data.imageUrl, listOf(data.imageUrl), 0)
        5 -> gallery(data.galleryImages.orEmpty(), data.columns ?: 2)
        6 -> text(data.text, 14f).apply { typeface = Typeface.MONOSPACE; setBackgroundColor(Color.LTGRAY) }
        7 -> text(data.text, 16f).apply {
            gravity = Gravity.CENTER
            data.buttonColor?.let { background = ThemeUtils.drawableOf(it) }
            data.textColor?.let { setTextColor(ThemeUtils.firstStopColor(it)) }
            setOnClickListener { listener?.showPageData(data) }
        }
        8 -> View(context).apply { layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, px(data.height)) }
        9 -> View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, px(data.height).coerceAtLeast(1))
            setBackgroundColor(data.dividerColor?.let { ThemeUtils.firstStopColor(it) } ?: Color.GRAY)
        }
        12 -> postHeader(data)
        13 -> ComposeView(context).apply {
            setContent { Row { SubItemsList(ArrayList(data.items.orEmpty()), this@AMSCustomPageView).Content() } }
        }
        15 -> LinearLayout(context).apply {
            orientation = VERTICAL
            addView(image(data.imageUrl, listOf(data.imageUrl), 0))
            addView(text(data.link, 12f))
        }
        16 -> WebView(context).apply {
            tag = data.link
            webChromeClient = FullscreenChromeClient(this, this@AMSCustomPageView, Ref.ObjectRef())
            loadUrl(data.link.orEmpty())
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 400)
        }
        else -> View(context)
    }

    /** Category links, the title, then the author's picture beside the author's name and the date. */
    private fun postHeader(data: PageData) = LinearLayout(context).apply {
        orientation = VERTICAL
        addView(links(data.items.orEmpty()))
        data.description?.let { addView(text(it, 22f).apply { setTypeface(typeface, Typeface.BOLD) }) }
        val author = LinearLayout(context)
        data.iconUrl?.let { author.addView(image(it, emptyList(), 0, 60)) }
        val lines = LinearLayout(context).apply { orientation = VERTICAL }
        listOf(data.primaryText, data.secondaryText).filter { !it.isNullOrEmpty() }.forEach { lines.addView(text(it, 13f)) }
        author.addView(lines)
        addView(author)
    }

    private fun links(items: List<FilterItem>) = LinearLayout(context).apply {
        items.forEachIndexed { i, item ->
            if (i > 0) addView(text("|", 13f))
            addView(text(item.name, 13f).apply {
                setTextColor(Color.BLUE)
                setOnClickListener { listener?.openPage(item.id, item.name, true) }
            })
        }
    }

    private fun gallery(images: List<String>, columns: Int) = LinearLayout(context).apply {
        orientation = VERTICAL
        images.chunked(columns.coerceAtLeast(1)).forEachIndexed { r, line ->
            addView(LinearLayout(context).apply {
                line.forEachIndexed { c, url -> addView(image(url, images, r * columns + c), LayoutParams(0, 200, 1f)) }
            })
        }
    }

    private fun image(url: String?, all: List<String?>, index: Int, size: Int = LayoutParams.WRAP_CONTENT) = ImageView(context).apply {
        layoutParams = LayoutParams(if (size > 0) size else LayoutParams.MATCH_PARENT, if (size > 0) size else 300)
        scaleType = ImageView.ScaleType.CENTER_CROP
        tag = url
        if (!url.isNullOrEmpty()) Glide.with(context).load(url).into(this)
        if (all.isNotEmpty()) setOnClickListener { listener?.showImages(all, index, this) }
    }

    private fun text(value: String?, size: Float) = TextView(context).apply {
        text = value
        textSize = size
        setPadding(16, 8, 16, 8)
    }

    private fun px(height: String?) = ((height?.toFloatOrNull() ?: 0f) * resources.displayMetrics.density).toInt()

    /** The related posts: a row each with the title; a tap opens the post through the listener. */
    inner class RelatedAdapter : PagingDataAdapter<DataListener, RecyclerView.ViewHolder>(SameId) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(text("", 15f)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = getItem(position) ?: return
            (holder.itemView as TextView).text = post.title
            holder.itemView.setOnClickListener { listener?.setDataListener(post) }
        }
    }

    private object SameId : DiffUtil.ItemCallback<DataListener>() {
        override fun areItemsTheSame(oldItem: DataListener, newItem: DataListener) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DataListener, newItem: DataListener) = oldItem.title == newItem.title
    }
}
