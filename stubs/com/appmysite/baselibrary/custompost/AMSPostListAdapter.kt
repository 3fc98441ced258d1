/*
 * Stand-in for the vendor UI library's post list adapter (not served): the paging adapter of posts
 * that the app's post adapters extend.
 */
package com.appmysite.baselibrary.custompost

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import posts.DataListener

abstract class AMSPostListAdapter : PagingDataAdapter<DataListener, RecyclerView.ViewHolder>(SameId) {
    private object SameId : DiffUtil.ItemCallback<DataListener>() {
        override fun areItemsTheSame(oldItem: DataListener, newItem: DataListener) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DataListener, newItem: DataListener) = oldItem.title == newItem.title
    }
}
