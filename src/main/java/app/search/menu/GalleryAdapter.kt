/*
 * Binds a list of image address strings to RecyclerView rows, each inflated from menu_gallery,
 * with ImageLoader filling the row's iv_image view.
 */
package app.search.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.braderen.android.R
import app.braderen.android.network.response.Categories
import app.ui.theme.ImageLoader
import gallery.GalleryListeners

class GalleryAdapter(
    private val itemList: ArrayList<String>,
    listeners: GalleryListeners,
    private val context: Context,
    private val onItemClicked: (Categories) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from onCreateViewHolder, which only creates
        // GalleryViewHolder; any other holder type would throw ClassCastException.
        val viewHolder : GalleryViewHolder = holder as GalleryViewHolder
        val item = itemList[position]
        ImageLoader.loadImage(context,item,viewHolder.image,0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.menu_gallery, parent, false)
        return GalleryViewHolder(view)
    }

    /**
     * Looks up the image view once per inflated row, so later binds reuse it.
     */
    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image : ImageView = itemView.findViewById(R.id.iv_image)
    }
}
