/*
 * Displays FamilyAccountEvent items as data-bound rows in a RecyclerView, diffed by
 * UserDiffCallback. A full bind sets the row's item and its click handler. A bind that carries the
 * "selection_changed" payload only toggles the selected icon. Clicking a row reports that item's
 * userId to the optional listener.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import app.databinding.ItemUserBinding

class UserAdapter(
    private val owner: LifecycleOwner,
    private val itemClickListener: ((IdentityUserId) -> Unit)?,
) : ListAdapter<FamilyAccountEvent, BindingViewHolder<ItemUserBinding>>(UserDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemUserBinding> {
        val dataBinding =
            ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Lets LiveData expressions in the row layout observe their sources and refresh while the
        // owner is active.
        dataBinding.lifecycleOwner = owner
        return BindingViewHolder(dataBinding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemUserBinding>,
        position: Int
    ) {
        holder.binding.item = getItem(position)
        holder.binding.root.setOnClickListener {
            handleItemClick(
                position,
                it
            )
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemUserBinding>, position: Int, payloads: MutableList<Any>
    ) {
        val user = getItem(position)
        // Only the "selection_changed" payload is acted on; any other payload is ignored, and the
        // row keeps its earlier binding.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                when (payload) {
                    "selection_changed" -> holder.binding.selectedIcon.isVisible =
                        user.isSelected
                }
            }
        } else {
            // With no payloads, this falls through to a full bind by the two-argument overload.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun handleItemClick(
        position: Int,
        view: View
    ) {
        // A null listener makes clicks a no-op.
        itemClickListener?.invoke(getItem(position).userId)
    }
}
