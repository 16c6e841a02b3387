/*
 * Lists the passes under section headers chosen by isActive; the base CatalogList gets a lambda
 * that turns each state into the active or used header label. Only rows the base class reports as
 * VIEW_TYPE_ITEM are reclassified, into an unavailable row or a pass row, and each type gets its
 * own layout. One plain ViewHolder serves both types, and binding switches on the item's state
 * rather than on the view type.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentProfileEmptyActionRowBinding
import app.ui.adapters.CatalogList
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import com.weldaza.fma.feature.profile.presentation.mapper.toPassItem
import com.weldaza.fma.feature.profile.presentation.mapper.toPassesUnavailableState
import com.weldaza.fma.feature.profile.presentation.mapper.toUsedPassItem
import com.weldaza.reformfittrainingclub.R

/** The user's passes in two sections, active and used; an empty section says so and may offer to buy ([isBuyEnabled]). */
class PassesListAdapter(private val isBuyEnabled: Boolean, context: Context, passes: List<PassAvailabilityState>) :
  CatalogList<PassAvailabilityState>(context, R.layout.profile_schedule_header_row, android.R.id.text1, passes, { state ->
    context.getString(if (state.isActive) R.string.profile_passes_active_section_header_label else R.string.profile_passes_used_section_header_label)
  }) {

  // Read at click time, so a listener set after rows are bound still receives their clicks.
  private var actionListener: ((EmptyStateActionState) -> Unit)? = null

  fun setActionListener(listener: (EmptyStateActionState) -> Unit) {
    actionListener = listener
  }

  override fun getEmptyText(): CharSequence = ""

  override fun getItemViewType(position: Int): Int {
    val viewType = super.getItemViewType(position)
    // Header rows keep the base class's type; a NotAvailable item becomes TYPE_UNAVAILABLE and
    // every other item becomes TYPE_PASS.
    return if (viewType != VIEW_TYPE_ITEM) viewType else when (getItem(position)) {
      is PassAvailabilityState.NotAvailable -> TYPE_UNAVAILABLE
      else -> TYPE_PASS
    }
  }

  override fun getLayoutResId(viewType: Int): Int =
    if (viewType == TYPE_UNAVAILABLE) R.layout.fragment_profile_empty_action_row else R.layout.fragment_profile_pass_row

  override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

  override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, viewType: Int) {
    val view = holder.itemView
    when (val state = getItem(position)) {
      is PassAvailabilityState.NotAvailable -> {
        val item = state.toPassesUnavailableState(isBuyEnabled, context)
        val binding = FragmentProfileEmptyActionRowBinding.bind(view)
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        // Only an EmptyStateActionState.Action shows the button with its label; any other action
        // kind hides the button, so its click cannot fire.
        val action = item.action as? EmptyStateActionState.Action
        binding.actionButton.visibility = if (action == null) View.GONE else View.VISIBLE
        binding.actionButton.text = action?.label
        binding.actionButton.setOnClickListener { actionListener?.invoke(item.action) }
      }
      is PassAvailabilityState.Available -> {
        val title = view.findViewById<TextView>(R.id.passTitle)
        val expiration = view.findViewById<TextView>(R.id.passExpiration)
        val remaining = view.findViewById<TextView>(R.id.passRemaining)
        // Active passes show their remaining count; used passes show only title and expiration.
        if (state.isActive) {
          val item = state.passEntity.toPassItem(context)
          title.text = item.title
          expiration.text = item.expirationDate
          remaining.text = item.remained
        } else {
          val item = state.passEntity.toUsedPassItem(context)
          title.text = item.title
          expiration.text = item.expirationDate
          // Cleared because rows are recycled: a used pass may be bound into a view that last
          // showed an active pass's count.
          remaining.text = null
        }
      }
      // getItem can return null, in which case the row is left as it is.
      null -> Unit
    }
  }

  companion object {
    private const val TYPE_PASS = -700
    private const val TYPE_UNAVAILABLE = -701
  }
}
