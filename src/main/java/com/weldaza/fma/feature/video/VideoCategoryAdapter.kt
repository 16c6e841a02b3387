package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setOnClickAction
import databinding.VideoItemBinding
import detail.loadPreviewImage
import entity.ClassDetail
import mapping.toVideoDetailItem

class VideoCategoryAdapter :
    PagedListAdapter<ClassDetail, VideoCategoryAdapter.VideoItemHolder>(
        VideoCategoryAdapter.VideoItemDiffCallback()
    ) {

    var onItemClickListener: ((item: ClassDetail) -> Unit)? = null

    override fun onBindViewHolder(holder: VideoItemHolder, position: Int) {
        val videoItem = getItem(position) ?: return
        holder.bind(videoItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemHolder {
        val binding = VideoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoItemHolder(binding)
    }

    inner class VideoItemHolder(
        private val binding: VideoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ClassDetail) {
            val itemDetails = item.toVideoDetailItem(itemView.context)
            binding.apply {
                videoDifficulty.text = itemDetails.difficulty.label
                videoDifficulty.compoundDrawablesRelative.filterNotNull().forEach {
                    it.setTint(itemDetails.difficulty.color)
                }
                loadPreviewImage(itemDetails, this.videoPreviewImage)
                this.videoTitle.text = itemDetails.title
                this.videoInfo.text = itemDetails.subtitle
                this.videoDuration.text = itemDetails.duration
                this.videoDuration.contentDescription = itemDetails.contentDescription
                itemView.setOnClickAction { onItemClickListener?.invoke(item) }
            }
        }

    }

    class VideoItemDiffCallback : DiffUtil.ItemCallback<ClassDetail>() {
        override fun areItemsTheSame(oldItem: ClassDetail, newItem: ClassDetail): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ClassDetail, newItem: ClassDetail): Boolean =
            oldItem == newItem
    }
}
