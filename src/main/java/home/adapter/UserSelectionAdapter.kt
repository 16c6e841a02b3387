/*
 * Shows a RecyclerView row of PromoItemViewModels, one inflated PromoItemBinding per row.
 * ListAdapter diffs the submitted lists with BindingDiffCallback, and each bind hands the row its
 * item's view model.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.databinding.PromoItemBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingDiffCallback
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.home.presentation.viewmodel.PromoItemViewModel

/** "What's hot"'s row: a promo group each, bound to its [PromoItemViewModel]. */
internal class UserSelectionAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<PromoItemViewModel, BindingViewHolder<PromoItemBinding>>(BindingDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<PromoItemBinding> =
        BindingViewHolder(PromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // Giving each binding the adapter's lifecycle owner lets LiveData used in the layout's
            // expressions update the row.
            lifecycleOwner = this@UserSelectionAdapter.lifecycleOwner
        })

    override fun onBindViewHolder(holder: BindingViewHolder<PromoItemBinding>, position: Int) {
        // Rows are recycled, so each bind replaces whatever view model the holder had before.
        holder.binding.setViewModel(getItem(position))
    }
}
