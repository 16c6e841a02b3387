/*
 * Shows a paged list of video categories, where each row holds a titled nested list of that
 * category's classes. getItemViewType sends categories with no classes to a blank EmptyHolder and
 * the rest to VideoCategoryHolder. VideoCategoryHolder fills a nested VideoCategoryItemAdapter
 * that shares one view pool with the other rows. The view-all control passes the row's category to
 * categoryClickListener, and video clicks go to videoClickListener.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoCategoryItemBinding
import video.ClassDetail
import video.VideoCategory
import video.VideoListItem
import com.weldaza.fma.feature.common.view.setOnClick

class VideoCategoriesAdapter(
    val categoryClickListener: ((VideoCategory) -> Unit)?,
    val videoClickListener: ((ClassDetail) -> Unit)?
) : PagedListAdapter<VideoListItem, VideoCategoriesAdapter.ItemHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<VideoListItem> =
            object : DiffUtil.ItemCallback<VideoListItem>() {
                override fun areItemsTheSame(
                    oldItem: VideoListItem,
                    newItem: VideoListItem
                ): Boolean {
                    // Rows match by category id, so a category whose name or classes change
                    // updates in place. Full equality then decides whether the row is rebound.
                    return oldItem.header.category.id == newItem.header.category.id
                }

                override fun areContentsTheSame(
                    oldItem: VideoListItem,
                    newItem: VideoListItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemHolder {
        return if (viewType == 1) {
            EmptyHolder(View(parent.context))
        } else {
            val binding =
                VideoCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoCategoryHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Empty placeholders have nothing to show, so they are never bound.
        if (holder !is EmptyHolder) {
            getItem(position)?.let {
                holder.bind(it)
            } ?: holder.clear()
        }
    }

    /**
     * Bind and clear default to no-ops, so EmptyHolder needs no overrides.
     */
    abstract inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        open fun bind(item: VideoListItem) {
        }

        open fun clear() {
        }
    }

    // Categories without classes are shown as an empty placeholder view (type 1)
    override fun getItemViewType(position: Int): Int {
        // A null item, such as a paging placeholder, falls back to the default type 0.
        // onCreateViewHolder treats type 0 like 2, and onBindViewHolder then clears that row.
        return getItem(position)?.let {
            if (it.classes.isEmpty()) {
                1
            } else {
                2
            }
        } ?: super.getItemViewType(position)
    }

    inner class EmptyHolder(view: View) : ItemHolder(view)

    inner class VideoCategoryHolder(
        private val binding: VideoCategoryItemBinding
    ) : ItemHolder(binding.root) {
        init {
            binding.videoList.setRecycledViewPool(recycledViewPool)
        }

        private val itemAdapter =
            VideoCategoryItemAdapter(videoClickListener).also {
                binding.videoList.adapter = it
            }

        override fun bind(item: VideoListItem) {
            itemAdapter.submitList(item.classes)
            binding.name.text = item.header.category.name
            // The lambda captures the category from this bind, so a recycled row reports the
            // category it now shows.
            binding.viewAll.setOnClick { categoryClickListener?.invoke(item.header.category) }
        }

        override fun clear() {
            itemAdapter.submitList(emptyList())
            binding.name.text = ""
            // A no-op click replaces the previous category's handler, so a cleared row reports
            // nothing.
            binding.viewAll.setOnClick { }
        }
    }
}
