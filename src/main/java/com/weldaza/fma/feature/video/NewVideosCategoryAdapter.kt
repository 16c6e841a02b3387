/*
 * Shows rows whose items are each a whole list of ClassDetail. Each row inflates the category
 * layout and gives its list to a nested VideoCategoryItemAdapter, which passes video clicks on to
 * videoClickListener. All the nested lists share one view pool that this adapter owns. Every bound
 * row gets the new-videos title, and its view-all control is hidden.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoCategoryItemBinding
import video.ClassDetail
import com.weldaza.fma.feature.common.view.setOnClick
import com.weldaza.reformfittrainingclub.R

class NewVideosCategoryAdapter(
    val videoClickListener: ((ClassDetail) -> Unit)?
) : ListAdapter<List<ClassDetail>, NewVideosCategoryAdapter.VideoCategoryHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<List<ClassDetail>> =
            object : DiffUtil.ItemCallback<List<ClassDetail>>() {
                override fun areItemsTheSame(
                    oldItem: List<ClassDetail>,
                    newItem: List<ClassDetail>
                ): Boolean {
                    // Rows count as the same item only by list size. An old list of 3 and a new
                    // list of 3 match, and areContentsTheSame then decides whether the row is
                    // rebound.
                    return oldItem.size == newItem.size
                }

                override fun areContentsTheSame(
                    oldItem: List<ClassDetail>,
                    newItem: List<ClassDetail>
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    /**
     * Every row's nested list uses this pool, so item views can be reused across rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoCategoryHolder {
        val binding =
            VideoCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoCategoryHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoCategoryHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        } ?: holder.clear()
    }

    inner class VideoCategoryHolder(
        private val binding: VideoCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // This init block runs before itemAdapter is created, so the pool is set before the
            // nested list gets its adapter.
            binding.videoList.setRecycledViewPool(recycledViewPool)
        }

        private val itemAdapter =
            VideoCategoryItemAdapter(videoClickListener).also {
                binding.videoList.adapter = it
            }

        fun bind(item: List<ClassDetail>) {
            itemAdapter.submitList(item)
            binding.viewAll.isVisible = false
            binding.name.text = itemView.context.getString(R.string.new_videos)
        }

        fun clear() {
            // Empties the nested list and blanks the title, so a row without data shows nothing
            // stale.
            itemAdapter.submitList(emptyList())
            binding.viewAll.setOnClick { }
            binding.name.text = ""
        }
    }
}
