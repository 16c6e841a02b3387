/*
 * Adapter for one nested list of ClassDetailViewModel2 items, each shown through a
 * ClassItemBinding. HomeAdapter creates one for each upcoming-classes section holder. Each created
 * item layout receives the LifecycleOwner, binding assigns the item at that position as the
 * viewModel, and BindingDiffCallback decides which rows changed.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ClassItemBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingDiffCallback
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.home.presentation.viewmodel.ClassDetailViewModel2

class UpcomingClassesAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<ClassDetailViewModel2, BindingViewHolder<ClassItemBinding>>(BindingDiffCallback()) {

    override fun onBindViewHolder(holder: BindingViewHolder<ClassItemBinding>, position: Int) {
        holder.binding.viewModel = getItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ClassItemBinding> {
        val binding = ClassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            // Inside run, the unqualified lifecycleOwner is the binding's property, so the
            // adapter's field must be reached through this@UpcomingClassesAdapter.
            lifecycleOwner = this@UpcomingClassesAdapter.lifecycleOwner
            return@run this
        }
        return BindingViewHolder(binding)
    }
}
