package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.recyclerview.widget.DiffUtil

/** Accounts are the same by user id; a change of selection alone rebinds only the selection mark ("selection_changed"). */
class UserDiffCallback : DiffUtil.ItemCallback<FamilyAccountEvent>() {
    override fun areItemsTheSame(oldItem: FamilyAccountEvent, newItem: FamilyAccountEvent) = oldItem.userId == newItem.userId

    override fun areContentsTheSame(oldItem: FamilyAccountEvent, newItem: FamilyAccountEvent) = oldItem == newItem

    override fun getChangePayload(oldItem: FamilyAccountEvent, newItem: FamilyAccountEvent): Any? =
        "selection_changed".takeIf { oldItem.copy(isSelected = newItem.isSelected) == newItem }
}
