package com.weldaza.fma.feature.profile.presentation

import action.ActionButtonState
import com.weldaza.fma.feature.home.presentation.SpotReservationState

/** An upcoming visit's card on the profile schedule. */
data class ScheduleVisitState(
  val startDate: String,
  val startTime: String,
  val timeZone: String,
  val timeZoneName: String,
  val duration: String,
  val durationDescription: String,
  val waitlistPosition: String,
  val className: String,
  val staffName: String,
  val staffSubstitute: Boolean,
  val locationName: String,
  val reservationInfo: ReservationInfo?,
  val primaryAction: ActionButtonState,
  val secondaryAction: ActionButtonState,
)

/** The spot a visit holds (home's reserved-spot state: its icon and label). */
typealias ReservationInfo = SpotReservationState.Reserved

/** A row that says a list is empty and may offer an [action]. */
data class EmptyActionItemState(val title: String, val subtitle: String, val action: EmptyStateActionState)

sealed class EmptyStateActionState {
  /** A button with [label]. */
  data class Action(val label: String) : EmptyStateActionState()

  object None : EmptyStateActionState()

  typealias Labeled = Action
  typealias Explore = Action
  typealias Hidden = None
}
