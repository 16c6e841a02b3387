package com.weldaza.fma.feature.profile

import action.ActionButtonState
import android.view.View

/**
 * Click handler for the action button of a row in the previous visit list.
 */
internal class ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderActionButtonStateClosure(
    private val adapter: ProfileScheduleVisitAdapter,
    private val actionButtonState: ActionButtonState,
    private val holder: ProfileScheduleVisitAdapter.PreviousVisitEntityViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A click is ignored when no listener is set or the reference yields null.
        adapter.actionListenerRef?.get()?.let {
            // layoutPosition is read at click time, so it gives the row's current position.
            it.invoke(actionButtonState, holder.layoutPosition)
        }
    }
}
