package com.weldaza.fma.feature.common.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as onClick
import app.databinding.ItemLoadingStateBinding

/**
 * An adapter providing a header item that is shown while content is loading or failed to load
 * @param retry optional callback invoked upon clicking the item
 */
class LoadingStateAdapter(
    private val retry: (() -> Unit)? = null
) : RecyclerView.Adapter<LoadingStateAdapter.LoadingStateViewHolder>() {

    private var loadState: LoadState = LoadState.NotLoading

    override fun onBindViewHolder(holder: LoadingStateViewHolder, position: Int) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingStateViewHolder {
        val binding = ItemLoadingStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadingStateViewHolder(binding)
    }

    /**
     * Sets the new load state and notifies the adapter in the event of an item being inserted/removed/changed.
     */
    fun setLoadState(loadingState: LoadState) {
        // Error is a data class, so two Errors are equal only if their throwables are equal; equal
        // states notify nothing.
        if (loadState != loadingState) {
            // The adapter holds at most one item, at position 0. Each notification describes the
            // change from the old state, so it runs before loadState is replaced.
            when {
                isLoadingOrError(loadState) && !isLoadingOrError(loadingState) -> notifyItemRemoved(0)
                !isLoadingOrError(loadState) && isLoadingOrError(loadingState) -> notifyItemInserted(0)
                isLoadingOrError(loadState) && isLoadingOrError(loadingState) -> notifyItemChanged(0)
            }
            loadState = loadingState
        }
    }

    override fun getItemCount(): Int = if (isLoadingOrError(loadState)) 1 else 0

    private fun isLoadingOrError(state: LoadState): Boolean {
        return state is LoadState.Loading || state is LoadState.Error
    }

    inner class LoadingStateViewHolder(private val binding: ItemLoadingStateBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadState: LoadState) {
            // An Error without a retry callback shows neither the message nor the icon, leaving an
            // empty item.
            binding.errorMessage.isVisible = loadState is LoadState.Error && retry != null
            binding.loadingIcon.isVisible = loadState is LoadState.Loading
            // Set again on every bind; with no retry, a click does nothing.
            itemView.onClick { retry?.invoke() }
        }
    }
}
