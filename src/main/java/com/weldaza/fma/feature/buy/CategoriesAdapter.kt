/*
 * Shows one row per AutopayOption, with the text built by AutopayFormatter from the label given at
 * construction. submitItems replaces the whole list and redraws every row. Tapping a row passes
 * that option and the same label to itemClickListener, so a different label needs a new adapter.
 */
package com.weldaza.fma.feature.buy

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemCategoryBinding
import formatter.AutopayFormatter
import model.AutopayOption

import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.feature.common.view.setOnSafeClickListener

class CategoriesAdapter(
    private val autopayLabel: AutopaysLabel,
    private val itemClickListener: (AutopayOption, AutopaysLabel) -> Unit,
) : RecyclerView.Adapter<CategoriesAdapter.CategoryHolder>() {
    private val categories = mutableListOf<AutopayOption>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val binding =
            ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CategoryHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(categories[position])
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until the next call; an empty list clears all rows.
     */
    fun submitItems(items: List<AutopayOption>) {
        categories.clear()
        categories.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    inner class CategoryHolder(private val binding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AutopayOption) {
            binding.categoryName.text = AutopayFormatter.format(
                item,
                itemView.context,
                autopayLabel
            ).text
            // Holders are reused, so each bind sets the listener again to point at the current
            // item.
            itemView.setOnSafeClickListener { itemClickListener(item, autopayLabel) }
        }
    }
}
