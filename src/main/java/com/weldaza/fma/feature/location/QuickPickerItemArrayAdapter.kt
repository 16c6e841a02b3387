/*
 * Shows a list of locations with a name, a state and a favorite star checkbox, and reports row
 * taps and favorite toggles to an optional listener. setItems replaces the whole list and redraws
 * every row. onBindViewHolder raises the adapter-wide binding flag around each bind. Check changes
 * made while a row is being filled are therefore not reported as user toggles.
 */
package com.weldaza.fma.feature.location

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuickPickerItemBinding
import app.model.LocationEntity2
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.util.StarDrawableFactory
import com.weldaza.reformfittrainingclub.R

@StabilityInferred(parameters = 0)
class QuickPickerItemArrayAdapter(
    private val itemListener: QuickPickerItemListener?,
) : RecyclerView.Adapter<QuickPickerItemArrayAdapter.QuickPickerItemViewHolder>() {
    /**
     * onItemCheckedChanged receives the adapter and a position rather than the item, so the
     * receiver looks the row up with getItem.
     */
    interface QuickPickerItemListener {
        fun onItemClicked(selectedItem: LocationEntity2)
        fun onItemCheckedChanged(adapter: QuickPickerItemArrayAdapter, position: Int, isChecked: Boolean)
    }

    inner class QuickPickerItemViewHolder(
        private val binding: QuickPickerItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LocationEntity2) {
            binding.nameText.text = item.locationName
            binding.stateText.text = item.state
            // The listener from this holder's previous bind is still attached at this point.
            // Setting isChecked can fire it, and the binding flag is what silences that call.
            binding.favoriteCheckBox.isChecked = item.isFavorite

            val themeWrapper = ContextThemeWrapper(
                this.itemView.context, R.style.QuickPickerCheckboxStarsSelected
            )

            // A new star drawable is built on every bind, using the selected-stars style wrapped
            // around the row's context.
            binding.favoriteCheckBox.background = StarDrawableFactory.create(themeWrapper)
            binding.favoriteCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(this@QuickPickerItemArrayAdapter, this, buttonView, isChecked)
            }

            // The click closure captures this bind's item, so a recycled row reports the item it
            // currently shows.
            itemView.setOnSafeClickListener {
                itemListener?.onItemClicked(item)
            }
        }

        private fun onCheckedChanged(
            adapter: QuickPickerItemArrayAdapter,
            viewHolder: QuickPickerItemArrayAdapter.QuickPickerItemViewHolder,
            buttonView: CompoundButton,
            isChecked: Boolean,
        ) {
            // A change that arrives while a bind is in progress is dropped. Only checks made
            // outside binding reach the listener.
            if (!adapter.binding) {
                // layoutPosition is read when the change happens, so it is the row's position as
                // currently laid out.
                adapter.itemListener?.onItemCheckedChanged(adapter, viewHolder.layoutPosition, isChecked)
            }
        }

    }

    // Set while a row is being bound so that programmatic check changes are not reported
    private var binding = false
    /**
     * The adapter owns its own copy of the list. Changes made later to the list passed into
     * setItems do not reach the adapter.
     */
    private val items: MutableList<LocationEntity2> = ArrayList<LocationEntity2>()

    fun getItem(position: Int): LocationEntity2 {
        return items[position]
    }

    override fun onBindViewHolder(holder: QuickPickerItemViewHolder, position: Int) {
        binding = true
        holder.bind(getItem(position))
        binding = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickPickerItemViewHolder {
        val itemBinding = QuickPickerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return QuickPickerItemViewHolder(itemBinding)
    }

    fun setItems(items: List<LocationEntity2>) {
        this.items.clear()
        this.items.addAll(items)
        // The full-set change notification makes every visible row rebind.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
