/*
 * Shows ClassDetail items from a paged list in a RecyclerView. Each row inflates a
 * VideoItemBinding, is filled from the detail item mapped from its ClassDetail, and reports taps
 * through onItemClickListener. The diff callback matches rows by id and redraws a row when the old
 * and new items are not equal.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as setOnClickAction
import databinding.VideoItemBinding
import thumbnail.loadThumbnailInto
import video.ClassDetail
import video.mapping.toVideoDetailItem

class VideoCategoryAdapter :
    PagedListAdapter<ClassDetail, VideoCategoryAdapter.VideoItemHolder>(
        VideoCategoryAdapter.VideoItemDiffCallback()
    ) {

    /**
     * Read when a tap happens, not at bind time, so setting it after binding still takes effect;
     * null means taps do nothing.
     */
    var onItemClickListener: ((item: ClassDetail) -> Unit)? = null

    override fun onBindViewHolder(holder: VideoItemHolder, position: Int) {
        // getItem returns null for positions not loaded yet, and such rows are left unbound.
        val videoItem = getItem(position) ?: return
        holder.bind(videoItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = VideoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoItemHolder(binding)
    }

    /**
     * Declared inner so bind can read the adapter's onItemClickListener.
     */
    inner class VideoItemHolder(
        private val binding: VideoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ClassDetail) {
            val itemDetails = item.toVideoDetailItem(itemView.context)
            binding.apply {
                videoDifficultyText.text = itemDetails.difficulty.label
                // Tints every non-null relative compound drawable with the difficulty colour and
                // skips empty slots.
                videoDifficultyText.compoundDrawablesRelative.filterNotNull().forEach {
                    it.setTint(itemDetails.difficulty.color)
                }
                itemDetails.loadThumbnailInto(this.thumbnail)
                this.videoTitle.text = itemDetails.className
                this.videoSubtitle.text = itemDetails.instructorName
                this.videoInfoText.text = itemDetails.videoDuration
                // Screen readers get durationString, while the visible text shows videoDuration.
                this.videoInfoText.contentDescription = itemDetails.durationString
                // Each bind replaces the listener, so a recycled row reports its current item.
                itemView.setOnClickAction { onItemClickListener?.invoke(item) }
            }
        }

    }

    class VideoItemDiffCallback : DiffUtil.ItemCallback<ClassDetail>() {
        /**
         * Rows with the same id count as one row; areContentsTheSame then decides whether it needs
         * redrawing.
         */
        override fun areItemsTheSame(oldItem: ClassDetail, newItem: ClassDetail): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ClassDetail, newItem: ClassDetail): Boolean =
            oldItem == newItem
    }
}
