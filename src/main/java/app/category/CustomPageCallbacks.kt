/*
 * Declares what a custom page hands off to its host: opening categories, pages and links,
 * reloading, showing page data or images, and attaching title-bar and data listeners.
 */
package app.category

import android.widget.ImageView

import posts.DataListener

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface CustomPageCallbacks {
    fun openCategory(category: CategoryItem)
    fun reloadPage()
    fun openLink(link: String?)
    fun setTitleBarListener(button: AMSTitleBar.LeftButton)
    fun setDataListener(listener: DataListener)
    fun showPageData(pageData: PageData)
    fun showImages(images: List<String?>, images_order: Int, imageView: ImageView)
    fun openPage(pageId: String?, title: String?, showTitleBar: Boolean)
}
