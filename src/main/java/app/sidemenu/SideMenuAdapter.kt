/*
 * Shows side menu rows in a RecyclerView, one inflated layout per row. Each bind turns the HTML
 * title into plain text and colors it from the theme or the secondary color. It also loads the
 * icon and wires two taps: the title goes to the select handler, and the arrow toggles a nested
 * sub-list. Nested lists use a new adapter of this same class, which carries over the theme and
 * item listener, so a sub-row can open its own sub-list.
 */
package app.sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sidemenu.model.LabelConfig
import app.sidemenu.model.SideMenuItem
import app.braderen.android.R
import app.ui.theme.ThemeUtils
import com.bumptech.glide.Glide

class SideMenuAdapter(
    internal val items: ArrayList<SideMenuItem>,
    private val context: Context,
    private val clickHandler: ItemSelectHandler,
) : RecyclerView.Adapter<SideMenuAdapter.ViewHolder>() {

    /**
     * When this is null or has no text color, the title and both arrows use the secondary color.
     */
    var theme: LabelConfig? = null
    /**
     * Told about arrow taps on this list's rows and on nested lists that inherit it.
     */
    var itemListener: ItemActionListener? = null

    /** A row's sub-list, shown with this adapter's select handler, theme and item listener. */
    fun subAdapter(subItems: List<SideMenuItem>) =
        SideMenuAdapter(ArrayList(subItems), context, clickHandler).also { it.theme = theme; it.itemListener = itemListener }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_menu_item_name)
        val icon: ImageView = view.findViewById(R.id.img_icon)

        val arrowDown: ImageView = view.findViewById(R.id.dataItemdownArrow)
        val arrowUp: ImageView = view.findViewById(R.id.dataItemupArrow)
        val arrowLayout: LinearLayout = view.findViewById(R.id.arrow_linear)
        val subRecycler: RecyclerView = view.findViewById(R.id.menu_sub_recycler)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val secondaryColor = ThemeUtils.getSecondaryColor()
        // A null title shows as an empty string. Markup is removed, so only the text is displayed.
        val fromHtml = Html.fromHtml(item.title ?: "", Html.FROM_HTML_MODE_COMPACT)
        val text = fromHtml.toString()
        holder.title.text = text
        // A theme text color tints only the title, since the arrows get a color filter only in the
        // else branch. Color.parseColor throws if it cannot read the string.
        if (theme != null && theme?.textColor != null) {
            holder.title.setTextColor(Color.parseColor(theme!!.textColor.toString()))
        } else {
            holder.title.setTextColor(secondaryColor)
            holder.arrowDown.setColorFilter(secondaryColor)
            holder.arrowUp.setColorFilter(secondaryColor)
        }

        val url = item.iconUrl
        val imageView = holder.icon
        // A recycled row's image and tint are cleared before this item's are set.
        Glide.with(context).clear(imageView)
        imageView.clearColorFilter()
        if (url != null) {
            Glide.with(context)
                .load(url)
                .into(imageView)
        }
        // Only an explicit true tints the icon. Null or false leaves it untinted, because the
        // filter was cleared above.
        if (item.tintIcon == true) {
            imageView.setColorFilter(secondaryColor)
        }

        holder.title.setOnClickListener { clickHandler(item) }

        // The listener captures the position from this bind, and a new listener replaces it each
        // time the row is bound again.
        val arrowClickListener = ArrowClickListener(holder, this, position, item)

        holder.arrowLayout.setOnClickListener(arrowClickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false, since the RecyclerView attaches it itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_menu_item_recycler, parent, false)
        return ViewHolder(view)
    }


}
