/*
 * Builds each row in code: onCreateViewHolder makes a LinearLayout oriented by isGrid,
 * PostViewHolder adds the image and a vertical text column to it, and onBindViewHolder copies one
 * post into those views and sends the row's tap to click. The date setting is read from the
 * SettingsRepository singleton on every bind, so rows bound after a change follow the new value.
 */
package postlist

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.appmysite.baselibrary.custompost.AMSPostListAdapter
import data.SettingsRepository
import posts.DataListener
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The posts as list rows or grid tiles: featured image, title, "Featured" for a featured post, and
 * the publish date ("d MMM yyyy") when the post settings show it in lists. A tap goes to [click].
 */
class PostAdapter(
    private val context: Context,
    private val isGrid: Boolean,
    private val click: (DataListener) -> Unit
) : AMSPostListAdapter() {

    /** The image, then (beside it in a list, under it in a grid) the title, "Featured" and the date. */
    class PostViewHolder(val row: LinearLayout, isGrid: Boolean) : RecyclerView.ViewHolder(row) {
        val image = ImageView(row.context)
        val title = TextView(row.context)
        val featured = TextView(row.context).apply { text = "Featured" }
        val date = TextView(row.context)

        init {
            // This is 64 dp in pixels, for example 128 px at density 2.0. It is the list image's
            // width and the image height in both modes.
            val size = (64 * row.resources.displayMetrics.density).toInt()
            row.addView(image, LinearLayout.LayoutParams(if (isGrid) ViewGroup.LayoutParams.MATCH_PARENT else size, size))
            val texts = LinearLayout(row.context)
            texts.orientation = LinearLayout.VERTICAL
            texts.setPadding(16, 0, 16, 0)
            listOf(title, featured, date).forEach { texts.addView(it) }
            row.addView(texts)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(context)
        row.orientation = if (isGrid) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        row.setPadding(16, 16, 16, 16)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PostViewHolder(row, isGrid)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When getItem gives null, the row keeps whatever it showed before.
        val post = getItem(position) ?: return
        val views = holder as PostViewHolder
        views.title.text = post.title
        views.featured.visibility = if (post.featured == true) android.view.View.VISIBLE else android.view.View.GONE
        views.date.text = if (SettingsRepository.getInstance().showPublishDate == 1) publishDate(post.createdAt) else ""
        // An empty string hides the date line. It comes from the setting being off or from a date
        // that failed to parse.
        views.date.visibility = if (views.date.text.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        post.imageUrl?.let { Glide.with(context).load(it).into(views.image) }
        // Set on each bind so that a recycled row taps through to the post it now shows.
        views.row.setOnClickListener { click(post) }
    }

    private fun publishDate(createdAt: String?): String = try {
        // A trailing Z becomes +0000 because the pattern's Z letter takes a numeric offset. A null
        // createdAt throws at !! and ends in the catch, which gives an empty date.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(createdAt!!.replace("Z", "+0000"))
        SimpleDateFormat("d MMM yyyy", Locale.US).format(date!!)
    } catch (e: Exception) {
        ""
    }
}
