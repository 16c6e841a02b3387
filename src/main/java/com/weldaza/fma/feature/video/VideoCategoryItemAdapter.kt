/*
 * Shows ClassDetail entries as video rows in a RecyclerView, diffing successive lists by id and
 * then by full equality. onCreateViewHolder inflates a row binding, and onBindViewHolder passes
 * the item at a position to the holder's bind, or calls clear when getItem yields null, so a row
 * with no data shows a placeholder thumbnail and empty texts. Clicks on a bound row hand its
 * ClassDetail to the optional listener given to the constructor.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.VideoItemBinding
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as setClickListener
import com.weldaza.reformfittrainingclub.R
import thumbnail.loadThumbnailInto
import video.ClassDetail
import video.mapping.toVideoDetailItem

internal class VideoCategoryItemAdapter(
    val videoClickListener: ((ClassDetail) -> Unit)?
) : ListAdapter<ClassDetail, VideoCategoryItemAdapter.VideoItemHolder>(diffCallback) {

    override fun onBindViewHolder(holder: VideoItemHolder, position: Int) {
        getItem(position)?.let(holder::bind) ?: holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemHolder {
        val binding = VideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoItemHolder(binding)
    }

    /**
     *  View holder for individual video items
     */
    inner class VideoItemHolder(
        private val binding: VideoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ClassDetail) {
            val viewItem = item.toVideoDetailItem(itemView.context)
            binding.videoDifficultyText.text = viewItem.difficulty.label
            // Each non-null relative compound drawable (start, top, end, bottom) is tinted with
            // the difficulty colour so the icon matches the label text.
            binding.videoDifficultyText.compoundDrawablesRelative
                .filterNotNull()
                .forEach { drawable ->
                    drawable.setTint(viewItem.difficulty.color)
                }
            viewItem.loadThumbnailInto(binding.thumbnail)
            binding.videoTitle.text = viewItem.className
            binding.videoSubtitle.text = viewItem.description
            binding.videoInfoText.text = viewItem.videoDuration
            binding.videoInfoText.contentDescription = viewItem.durationString
            // Holders are recycled, so the listener is set again on every bind; the lambda
            // captures this item, so a click always reports the item currently shown rather than
            // an earlier one.
            itemView.setClickListener {
                videoClickListener?.invoke(item)
            }
        }

        fun clear() {
            // Tinting the drawables transparent hides the difficulty icon, so a placeholder row
            // shows no stale colour from a recycled holder.
            binding.videoDifficultyText.compoundDrawablesRelative
                .filterNotNull()
                .forEach { drawable ->
                    drawable.setTint(ContextCompat.getColor(itemView.context, R.color.transparent))
                }
            binding.thumbnail.setImageResource(R.drawable.video_thumbnail_placeholder)

            binding.videoDifficultyText.text = ""
            binding.videoTitle.text = ""
            binding.videoSubtitle.text = ""
            binding.videoInfoText.text = ""
            // Placeholder rows do nothing when clicked
            itemView.setClickListener { }
        }
    }

    companion object {
        /**
         *  DiffUtil.ItemCallback comparing video items by id and by content to update the adapter
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ClassDetail>() {
            // Matching ids mark the same row, and equality then decides whether it must be
            // rebound. For example, the same id with a changed title counts as the same item with
            // new contents, so the row is updated in place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: ClassDetail, newItem: ClassDetail) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ClassDetail, newItem: ClassDetail) = oldItem == newItem
        }
    }
}
