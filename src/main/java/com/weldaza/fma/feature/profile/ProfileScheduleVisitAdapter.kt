/*
 * Shows a member's upcoming and previous visits as a sectioned list with a header row per section
 * and three kinds of item row: upcoming visit cards, previous visit rows and an empty-state
 * placeholder. Each state's direction picks its section title through sectionTitleProvider.
 * getItemViewType turns the base list's single item type into one of three row types. That type
 * then picks the layout in getLayoutResId, the holder in createViewHolder and the bind path in
 * onBindViewHolder. Mapper extensions turn states into display models during binding, and clicks
 * reach the host only through the listeners given to setListeners.
 */
package com.weldaza.fma.feature.profile

import action.ActionButtonState
import app.ui.adapters.CatalogList
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.EmptyActionItemState
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState as VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.mapper.emptyUpcomingState
import com.weldaza.fma.feature.profile.presentation.mapper.isUpcoming
import com.weldaza.fma.feature.profile.presentation.mapper.toCardState
import com.weldaza.fma.feature.profile.presentation.mapper.toUiState
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.pickaspot.ui.coil.loadSvg
import app.databinding.AppointmentItemBinding
import app.databinding.FragmentProfileEmptyActionRowBinding as EmptyActionItemBinding
import databinding.PreviousVisitItemBinding
import databinding.SectionHeaderBinding
import app.model.VisitEntity
import app.util.resolveColorAttr
import app.util.tintedDrawable
import java.lang.ref.WeakReference

/**
 * Items are the presentation states themselves. The header row layout and its android.R.id.text1
 * title view are passed to the base list along with the title provider, which is built in the
 * companion object because a superclass constructor argument cannot use the instance being built.
 */
class ProfileScheduleVisitAdapter(
    context: Context,
    items: List<VisitEntityPresentationState>
) : CatalogList<VisitEntityPresentationState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    sectionTitleProvider(context)
) {
    /**
     * Receives the primary action of an upcoming card with the holder's layout position. Held
     * weakly, so if the host keeps no other reference the lambda can be collected and taps are
     * silently ignored.
     */
    internal var actionListenerRef: WeakReference<(ActionButtonState, Int) -> Unit>? = null
    /**
     * Weakly held handler for the labeled button on the empty placeholder row; a cleared reference
     * drops the tap.
     */
    internal var exploreListenerRef: WeakReference<(EmptyStateActionState) -> Unit>? = null
    /**
     * Weakly held handler for taps on a whole upcoming card, given the underlying VisitEntity.
     */
    internal var clickListenerRef: WeakReference<(VisitEntity) -> Unit>? = null
    /**
     * Unlike the three listeners above, this one is held strongly and lives as long as the adapter
     * does.
     */
    internal var viewMetricsClick: ((PreviousVisitView) -> Unit)? = null

    init {
        setSectionsEnabled(true)
    }

    override fun getEmptyText(): String = ""

    // Returns the item at the position and makes sure the upcoming section exists,
    // adding an empty placeholder entry when it has no items.
    fun getItemState(position: Int): VisitEntityPresentationState =
        super.getListItem(position).also {
            // The check runs on every call, so a placeholder is added whenever the upcoming
            // section is found empty. The value returned is still the item read before any
            // placeholder was added.
            if (
                findItemsByTitle(
                    context.getString(
                        R.string.profile_schedule_upcoming_section_header_label
                    )
                ).isEmpty()
            )
                addItem(
                    VisitEntityPresentationState.Empty(
                        VisitEntityDirection.UPCOMING
                    )
                )
        }

    /**
     * Header rows keep whatever type the base list reports. Only the generic item type (-59) is
     * narrowed. For example, an Available state whose entity is upcoming becomes -590, a past one
     * becomes -591, and any Empty state becomes -589.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        return if (viewType == VIEW_TYPE_ITEM) {
            // The cast holds because the list only ever contains VisitEntityPresentationState
            // values, as the constructor's type argument requires.
            val item = getItem(position) as VisitEntityPresentationState
            when (item) {
                is VisitEntityPresentationState.Available -> if (item.entity.isUpcoming) VIEW_TYPE_UPCOMING else VIEW_TYPE_PREVIOUS
                is VisitEntityPresentationState.Empty -> VIEW_TYPE_EMPTY
            }
        } else {
            viewType
        }
    }

    /**
     * The holder casts rely on createViewHolder having built the holder for the same view type. An
     * Available item that arrives with any type other than PREVIOUS or UPCOMING is left unbound.
     */
    override fun onBindViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        val item = getItem(position) as VisitEntityPresentationState
        when (item) {
            is VisitEntityPresentationState.Empty -> {
                (viewHolder as EmptyVisitEntityViewHolder).bind(
                    item.emptyUpcomingState(context)
                )
            }

            is VisitEntityPresentationState.Available -> when (viewType) {
                VIEW_TYPE_PREVIOUS ->
                    (viewHolder as PreviousVisitEntityViewHolder).bind(
                        item.entity.toUiState(context)
                    )

                VIEW_TYPE_UPCOMING ->
                    (viewHolder as UpcomingVisitEntityViewHolder).bind(item)
            }
        }
    }

    /**
     * Maps each row type to a holder over the matching view binding. An unknown type throws, which
     * keeps this method in step with getLayoutResId.
     */
    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_PREVIOUS ->
                PreviousVisitEntityViewHolder(PreviousVisitItemBinding.bind(view))

            VIEW_TYPE_UPCOMING ->
                UpcomingVisitEntityViewHolder(AppointmentItemBinding.bind(view))

            VIEW_TYPE_EMPTY ->
                EmptyVisitEntityViewHolder(EmptyActionItemBinding.bind(view))

            else -> throw IllegalStateException("Invalid view type")
        }

    override fun createHeaderViewHolder(convertView: View): CatalogList<VisitEntityPresentationState>.BaseHeaderViewHolder = HeaderViewHolder(
        SectionHeaderBinding.bind(convertView)
    )

    /**
     * Each type inflates its own layout, so a holder only ever receives views of its own binding
     * class.
     */
    override fun getLayoutResId(viewType: Int): Int = when (viewType) {
        VIEW_TYPE_PREVIOUS -> R.layout.fragment_profile_schedule_previous_visit_row
        VIEW_TYPE_UPCOMING -> R.layout.fragment_profile_schedule_upcoming_visit_row
        VIEW_TYPE_EMPTY -> R.layout.fragment_profile_empty_action_row
        else -> throw IllegalStateException("Invalid view type")
    }

    /**
     * Uses the header's rightIcon as the expand indicator, turned 180 degrees when the section is
     * open and 0 when it is closed.
     */
    private inner class HeaderViewHolder(private val binding: SectionHeaderBinding) : CatalogList<VisitEntityPresentationState>.BaseHeaderViewHolder(binding.root) {
        override fun getIconView(): View = binding.rightIcon

        override fun getOpenRotation(): Int = 180

        override fun getClosedRotation(): Int = 0
    }

    /**
     * Common base for the three item holders, so the base list treats them all as item rows.
     */
    open inner class VisitEntityViewHolder(itemView: View) : CatalogList<VisitEntityPresentationState>.ItemViewHolder(itemView)

    inner class PreviousVisitEntityViewHolder(
        private val binding: PreviousVisitItemBinding
    ) : VisitEntityViewHolder(binding.root) {
        /**
         * Shows or hides one action button. A None state only changes visibility and leaves the
         * old text and listener in place. Any other state shows the button with its label and
         * delegates the tap to a closure holding the adapter, the state and this holder.
         */
        private fun actionButtonState(
            button: Button,
            state: ActionButtonState,
            noneStateVisibility: Int
        ) {
            when (state) {
                is ActionButtonState.None ->
                    button.setVisibility(noneStateVisibility)

                else -> {
                    button.setVisibility(View.VISIBLE)
                    button.text = state.label

                    button.setOnSafeClickListener(
                        event = ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderActionButtonStateClosure(
                            this@ProfileScheduleVisitAdapter,
                            state,
                            this
                        )
                    )
                }
            }
        }

        /**
         * Restores the layout used when metrics are off: the metrics button is hidden and the
         * action button is pinned to the parent's end with its start constraints cleared. This is
         * needed because a recycled row may still carry the chained constraints set in bind.
         */
        private fun resetActionButtonConstraints(binding: PreviousVisitItemBinding) {
            binding.viewMetricsActionButton.setVisibility(View.GONE)
            (binding.actionButton.layoutParams as ConstraintLayout.LayoutParams)
                .let {
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.startToStart = ConstraintLayout.LayoutParams.UNSET
                    it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                    it.endToStart = ConstraintLayout.LayoutParams.UNSET
                    binding.actionButton.layoutParams = it
                }
        }

        /**
         * Rebuilds every field from the view model and collects a newline-separated content
         * description for accessibility. The steps run in a fixed order: reset the action layout,
         * bind the button as if metrics were off, then rebind it if metrics are enabled.
         */
        fun bind(item: PreviousVisitView) {
            val contentDesc = StringBuilder()

            // Previous visit rows are not tappable as a whole, so any row listener is cleared.
            itemView.setOnClickListener(null)

            binding.startDate.text = item.startDate
            contentDesc.append(item.startDate).append('\n')

            binding.startTime.text = item.startTime
            contentDesc.append(item.startTime).append('\n')

            binding.timeZone.text = item.timeZone
            // The content description uses the readable time zone name rather than the short text
            // shown on screen, and leaves it out when that text is blank.
            if (item.timeZone.isNotBlank()) {
                binding.timeZone.visibility = View.VISIBLE
                contentDesc.append(item.timeZoneName).append('\n')
            }

            binding.duration.text = item.duration
            binding.duration.contentDescription = item.durationDescription
            contentDesc.append(item.durationDescription).append('\n')

            binding.className.text = item.className
            contentDesc.append(item.className).append('\n')

            // A blank staff name hides the field and adds nothing to the content description.
            if (item.staffName.isNotBlank()) {
                binding.staffName.text = item.staffName
                binding.staffName.visibility = View.VISIBLE
                contentDesc.append(item.staffName).append('\n')
            } else {
                binding.staffName.visibility = View.GONE
            }

            binding.locationName.text = item.locationName
            contentDesc.append(item.locationName).append('\n')

            // When a spot reservation exists, its icon is loaded as SVG with no placeholder and
            // its label is shown and read out.
            item.spotReservationView?.let { diplayable ->
                binding.spotIcon.loadSvg(
                    url = diplayable.iconUrl,
                    placeholderDrawableId = null
                )

                val spotName =
                    diplayable.getLabel(context)
                binding.spotName.text = spotName
                contentDesc.append(spotName).append('\n')
            }
            // The icon shows only when a reservation exists and has an icon URL. The spot name
            // shows whenever a reservation exists, even one without an icon.
            binding.spotIcon.visibility = if (item.spotReservationView?.iconUrl != null) View.VISIBLE else View.GONE
            binding.spotName.visibility = if (item.spotReservationView != null) View.VISIBLE else View.GONE

            // Only a Rated state shows the bar, with its rating converted to a float. Every other
            // rating state hides it.
            item.ratingState.let {
                when (it) {
                    is RatingState.Rated -> {
                        binding.ratingBar.visibility = View.VISIBLE
                        binding.ratingBar.rating = it.ratingEntity.rating.toFloat()
                    }

                    else -> {
                        binding.ratingBar.visibility = View.GONE
                    }
                }
            }

            binding.root.contentDescription = contentDesc

            // Reset the action button layout to its default state
            resetActionButtonConstraints(binding)
            // A None action is fully GONE here, so the action button takes no space in the default
            // layout.
            actionButtonState(
                button = binding.actionButton,
                state = item.actionButtonState,
                noneStateVisibility = View.GONE
            )

            // Visit metrics enabled: show the metrics button and chain the action button to it
            item.visitMetricsEntity?.let { visitMetricsEntity ->
                if (visitMetricsEntity.enabled == true) {
                    binding.viewMetricsActionButton.visibility = View.VISIBLE
                    // The button is rebound with INVISIBLE for None, so it keeps its space in the
                    // chain with the metrics button instead of collapsing.
                    actionButtonState(
                        button = binding.actionButton,
                        state = item.actionButtonState,
                        noneStateVisibility = View.INVISIBLE
                    )

                    (binding.actionButton.layoutParams as ConstraintLayout.LayoutParams)
                        .let {
                            // Chains the action button from the parent's start to the metrics
                            // button's start, replacing the end-to-parent anchor set in
                            // resetActionButtonConstraints.
                            it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            it.endToStart = R.id.view_metrics_action_button
                            it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                            it.endToEnd = ConstraintLayout.LayoutParams.UNSET
                            binding.actionButton.layoutParams = it
                        }

                    // The metrics tap is handed to a closure built from the adapter and this row's
                    // view model.
                    binding.viewMetricsActionButton.setOnSafeClickListener(
                        ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderBindClosure1x2x2(
                            this@ProfileScheduleVisitAdapter,
                            item
                        )
                    )
                }
            }
        }
    }

    private inner class EmptyVisitEntityViewHolder(
        private val binding: EmptyActionItemBinding
    ): VisitEntityViewHolder(binding.root) {
        /**
         * Title and subtitle are passed to setText as the mapper provides them. Only a Labeled
         * action shows the button; any other action hides it.
         */
        fun bind(item: EmptyActionItemState) {
            binding.title.setText(item.title)
            binding.subtitle.setText(item.subtitle)

            when (val action = item.action) {
                is EmptyStateActionState.Labeled -> {
                    binding.actionButton.setVisibility(View.VISIBLE)
                    binding.actionButton.setText(action.label)
                    // The listener passes item.action, the same value matched as action above. If
                    // the host's listener has been collected, nothing happens.
                    binding.actionButton.setOnClickListener {
                        exploreListenerRef?.get()?.invoke(item.action)
                    }
                }
                else -> {
                    binding.actionButton.setVisibility(View.GONE)
                }
            }
        }
    }

    inner class UpcomingVisitEntityViewHolder(
        private val binding: AppointmentItemBinding
    ) : VisitEntityViewHolder(binding.root) {

        /**
         * Maps the entity to a card state once per bind. Loading flags are read from itemState
         * itself, not from the card state.
         */
        fun bind(itemState: VisitEntityPresentationState.Available) {
            val contentDescription = StringBuilder()
            val state = itemState.entity.toCardState(context)

            // The whole card reports its entity to the weakly held click listener.
            itemView.setOnClickListener {
                this@ProfileScheduleVisitAdapter.clickListenerRef?.get()?.invoke(itemState.entity)
            }
            binding.startDate.text = state.startDate
            contentDescription.append(state.startDate).append('\n')

            binding.startTime.text = state.startTime
            contentDescription.append(state.startTime).append('\n')

            binding.timeZone.text = state.timeZone
            if (state.timeZone.isNotBlank()) {
                binding.timeZone.visibility = View.VISIBLE
                contentDescription.append(state.timeZoneName).append('\n')
            }

            binding.duration.text = state.duration
            binding.duration.contentDescription = state.durationDescription
            contentDescription.append(state.durationDescription).append('\n')

            binding.className.text = state.className
            contentDescription.append(state.className).append('\n')

            // A substitute instructor shows the substitute label and uses the brandColorSecondary
            // text color; otherwise the label is hidden and secondaryTextColor is used. Both are
            // set on each bind so a recycled card doesn't keep the previous visit's look.
            if (state.staffName.isNotBlank()) {
                binding.staffName.text = state.staffName
                binding.staffName.visibility = View.VISIBLE
                // show or hide substitution label
                binding.staffSubstituteLabel.visibility =
                    if (state.staffSubstitute) View.VISIBLE else View.GONE
                // color the staff name differently for substitution
                binding.staffName.setTextColor(
                    binding.staffName.context.resolveColorAttr(
                        if (state.staffSubstitute) R.attr.brandColorSecondary else R.attr.secondaryTextColor
                    )
                )
                contentDescription.append(state.staffName).append('\n')
            } else {
                binding.staffName.visibility = View.GONE
            }

            binding.locationName.text = state.locationName
            contentDescription.append(state.locationName).append('\n')

            state.reservationInfo?.let { reservationState ->
                binding.spotIcon.loadSvg(
                    url = reservationState.iconUrl,
                    placeholderDrawableId = null
                )
                val spotName =
                    reservationState.getLabel(context)
                binding.spotName.text = spotName.also {
                    contentDescription.append(it).append('\n')
                }
            }

            binding.spotIcon.visibility = if (state.reservationInfo?.iconUrl != null) View.VISIBLE else View.GONE
            binding.spotName.visibility = if (state.reservationInfo != null) View.VISIBLE else View.GONE

            // An empty waitlist position hides both the label and the value and adds nothing to
            // the content description.
            if (state.waitlistPosition.isNotEmpty()) {
                binding.waitlistPosition.text = state.waitlistPosition
                binding.waitlistLabel.visibility = View.VISIBLE
                binding.waitlistPosition.visibility = View.VISIBLE
                contentDescription.append(state.waitlistPosition).append('\n')
            } else {
                binding.waitlistLabel.visibility = View.GONE
                binding.waitlistPosition.visibility = View.GONE
            }

            // While the secondary action is loading, its icon and text are cleared and its
            // progress bar is shown. The label is added to the content description only when it is
            // not loading.
            binding.secondaryAction.icon = if (itemState.secondaryActionLoading) {
                null
            } else {
                binding.secondaryAction.context.tintedDrawable(
                    binding.secondaryAction.context.resolveColorAttr(R.attr.brandContrastingColor),
                    R.drawable.ic_livestream
                )
            }
            binding.secondaryProgressBar.visibility = if (itemState.secondaryActionLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Visibility depends only on whether the secondary action is None, so a loading action
            // stays visible with its spinner.
            binding.secondaryAction.visibility = if (state.secondaryAction != ActionButtonState.None) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.secondaryAction.text =
                if (itemState.secondaryActionLoading) {
                    ""
                } else {
                    contentDescription.append(state.secondaryAction.label).append('\n')
                    state.secondaryAction.label
                }
            // The secondary tap is delegated to a closure holding the adapter, the card state and
            // this holder.
            binding.secondaryAction.setOnSafeClickListener(
                event = ProfileScheduleVisitAdapterUpcomingVisitEntityViewHolderBindClosure2x2(
                    this@ProfileScheduleVisitAdapter,
                    state,
                    this
                )
            )

            binding.primaryProgressBar.visibility = if (itemState.primaryActionLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // As with the secondary action, loading blanks the label and leaves it out of the
            // content description.
            binding.actionButton.text =
                if (itemState.primaryActionLoading) {
                    ""
                } else {
                    contentDescription.append(state.primaryAction.label).append('\n')
                    state.primaryAction.label
                }
            // layoutPosition is read when the tap happens, so the host gets the row's current
            // position even if items have moved since binding.
            binding.actionButton.setOnClickListener {
                actionListenerRef?.get()?.invoke(state.primaryAction, layoutPosition)
            }

            binding.root.contentDescription = contentDescription
        }
    }

    /**
     * Replaces all four handlers at once. The host must keep strong references to the first three
     * itself, because the adapter wraps them in WeakReference.
     */
    fun setListeners(
        clickListener: (VisitEntity) -> Unit,
        actionListener: (ActionButtonState, Int) -> Unit,
        exploreListener: (EmptyStateActionState) -> Unit,
        viewMetricsClick: (PreviousVisitView) -> Unit
    ) {
        clickListenerRef = WeakReference(clickListener)
        actionListenerRef = WeakReference(actionListener)
        exploreListenerRef = WeakReference(exploreListener)
        this.viewMetricsClick = viewMetricsClick
    }

    companion object {
        // View type the catalog list reports for regular (non-header) items
        private const val VIEW_TYPE_ITEM = -59
        /**
         * These three types must differ from each other and from -59, since getItemViewType,
         * createViewHolder and getLayoutResId all switch on them.
         */
        private const val VIEW_TYPE_PREVIOUS = -591
        private const val VIEW_TYPE_UPCOMING = -590
        private const val VIEW_TYPE_EMPTY = -589
        /**
         * Any state whose direction is UPCOMING gets the upcoming header label, and every other
         * direction gets the previous header label. getItemState looks up the upcoming section by
         * the same string.
         */
        fun sectionTitleProvider(context: Context): CatalogList.SectionTitleProvider<VisitEntityPresentationState> =
            CatalogList.SectionTitleProvider { state ->
                if (state.direction == VisitEntityDirection.UPCOMING) {
                    context.getString(
                        R.string.profile_schedule_upcoming_section_header_label
                    )
                } else {
                    context.getString(
                        R.string.profile_schedule_previous_section_header_label
                    )
                }
            }
    }
}
