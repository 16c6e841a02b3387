package com.weldaza.fma.feature.profile

import android.view.View
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ScheduleVisitState

/** A previous visit's "view metrics" button: opens the visit's metrics. */
internal class ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderBindClosure1x2x2(
  private val adapter: ProfileScheduleVisitAdapter,
  private val item: PreviousVisitView,
) : (View) -> Unit {
  override fun invoke(view: View) {
    adapter.viewMetricsClick?.invoke(item)
  }
}

/** An upcoming visit's second button (join the livestream): reports its action for the row. */
internal class ProfileScheduleVisitAdapterUpcomingVisitEntityViewHolderBindClosure2x2(
  private val adapter: ProfileScheduleVisitAdapter,
  private val state: ScheduleVisitState,
  private val holder: ProfileScheduleVisitAdapter.UpcomingVisitEntityViewHolder,
) : (View) -> Unit {
  override fun invoke(view: View) {
    adapter.actionListenerRef?.get()?.invoke(state.secondaryAction, holder.layoutPosition)
  }
}
