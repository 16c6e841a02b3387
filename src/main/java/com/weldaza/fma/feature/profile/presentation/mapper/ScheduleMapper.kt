/*
 * Turns VisitEntity values into profile schedule view states: toCardState builds a
 * ScheduleVisitState for a booked visit, and toUiState builds a PreviousVisitView for a past one.
 * Both call the same text helpers. Each helper branches on ScheduleSlot, giving formatted text for
 * a DateTimeRange and an empty string or TBD label for a TbdDate. Class-only data such as spot
 * reservation, waitlist, livestream, substitute flag and metrics is read through
 * VisitDetails.ClassVisitDetails, so appointments get null, empty or default values for it.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import action.ActionButtonState
import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyActionItemState
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ReservationInfo
import com.weldaza.fma.feature.profile.presentation.ScheduleVisitState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.reformfittrainingclub.R
import datetime.DateFormats
import datetime.DateFormatter
import datetime.DurationFormatter
import app.util.TimeFormatUtils
import mapping.toReservationState
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import mapping.formatDateOrEmpty
import mapping.formatTimeOrEmpty
import metrics.VisitMetricsEntity
import app.model.BookingStatus
import app.model.ScheduleSlot
import app.model.StaffAssignment
import app.model.VisitDetails
import app.model.VisitEntity
import app.model.WaitlistStatus

/**
 * Named and substitute staff both use the same instructor string resource with the staff member's
 * full name. A placeholder assignment yields an empty string.
 */
internal fun VisitEntity.instructorText(context: Context): String {
    return when (val staffAssignment = staffState) {
        is StaffAssignment.PlaceholderAssignment -> ""
        is StaffAssignment.NamedStaffAssignment -> context.getString(
            R.string.profile_schedule_visit_instructor,
            staffAssignment.staff.fullName(),
        )

        is StaffAssignment.SubstituteStaffAssignment -> context.getString(
            R.string.profile_schedule_visit_instructor,
            staffAssignment.staff.fullName(),
        )
    }
}

/**
 * Only class visits carry metrics. Appointments give null, which toUiState passes on as
 * visitMetricsEntity.
 */
internal val VisitEntity.locationOf: VisitMetricsEntity?
    get() = if (details is VisitDetails.ClassVisitDetails) details.classDetails.visitMetricsEntity else null

/**
 * A TBD visit is upcoming only if its start date is strictly after today. A timed visit stays
 * upcoming until its end instant passes, so a class in progress still counts.
 */
internal val VisitEntity.isUpcoming: Boolean
    get() = when (val slot = dateTime) {
        is ScheduleSlot.TbdDate -> slot.startDate.isAfter(LocalDate.now())
        is ScheduleSlot.DateTimeRange -> slot.endDateTime.isAfter(ZonedDateTime.now())
    }

/**
 * Formats the start with the default pattern. A null from the formatter becomes an empty string.
 */
internal fun VisitEntity.dateText(): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.TbdDate -> DateFormatter.formatDate(slot.startDate, DateFormats.defaultPattern())
        is ScheduleSlot.DateTimeRange -> DateFormatter.formatDateTime(
            slot.startDateTime,
            DateFormats.defaultPattern()
        )
    } ?: ""
}

/**
 * Wraps the formatted start-to-end span in parentheses. Both mappers call this once with each
 * value of isDurationDescription. TBD visits get an empty string.
 */
internal fun VisitEntity.durationText(isDurationDescription: Boolean = false): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.DateTimeRange -> "(${
            DurationFormatter.format(
                slot.startDateTime,
                slot.endDateTime,
                isDurationDescription = isDurationDescription,
            )
        })"

        is ScheduleSlot.TbdDate -> ""
    }
}

internal fun VisitEntity.timeRangeText(): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.DateTimeRange -> DurationFormatter.timeRange(
            start = slot.startDateTime,
            end = slot.endDateTime,
        )
        is ScheduleSlot.TbdDate -> ""
    }
}

/**
 * Timed visits show the start time and TBD visits a localized placeholder. A null time becomes an
 * empty string.
 */
internal fun VisitEntity.enrollmentText(context: Context): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.DateTimeRange -> {
            DateFormatter.formatTime(slot.startDateTime)
        }

        is ScheduleSlot.TbdDate -> context.getString(R.string.enrollment_time_tbd)
    } ?: ""
}

/**
 * Drops the start's offset with toLocalDateTime and passes the location's zone id alongside it to
 * TimeFormatUtils.
 */
internal fun VisitEntity.localTimeText(): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.DateTimeRange -> TimeFormatUtils.formatLocal(slot.startDateTime.toLocalDateTime(), location.timeZoneId.id)
        is ScheduleSlot.TbdDate -> null
    } ?: ""
}

/**
 * Returns the full display name of the location's time zone in the default locale, and only for
 * timed visits. This value fills timeZoneName in both mappers.
 */
internal fun VisitEntity.dayOfWeekName(): String {
    return when (dateTime) {
        is ScheduleSlot.DateTimeRange -> location.timeZoneId.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault(),
        )
        is ScheduleSlot.TbdDate -> ""
    }
}

/**
 * Builds the empty upcoming-schedule card purely from string resources; nothing from the receiver
 * is read.
 */
internal fun VisitDirectionState.Empty.emptyUpcomingState(context: Context): EmptyActionItemState {
    return EmptyActionItemState(
        title = context.getString(R.string.profile_schedule_upcoming_empty_header),
        subtitle = context.getString(R.string.profile_schedule_upcoming_empty_subheader),
        action = EmptyStateActionState.Action(
            label = context.getString(R.string.profile_schedule_upcoming_empty_button_action_label),
        ),
    )
}

internal fun VisitEntity.toUiState(
    context: Context,
): PreviousVisitView {
    // Unrated visits get a Rate button, rated ones a Review button, and Unavailable ones no
    // button.
    val watchButtonState = when (ratingState) {
        is RatingState.Unrated -> ActionButtonState.Rate(context.getString(R.string.profile_schedule_rate_visit))
        is RatingState.Unavailable -> ActionButtonState.None
        is RatingState.Rated -> ActionButtonState.Review(context.getString(R.string.profile_schedule_review_visit))
    }
    return PreviousVisitView(
        startDate = dateText(),
        startTime = enrollmentText(context),
        timeZone = localTimeText(),
        timeZoneName = dayOfWeekName(),
        duration = durationText(false),
        durationDescription = durationText(true),
        className = name,
        staffName = instructorText(context),
        locationName = location.locationName,
        spotReservationView = reservationInfo(),
        actionButtonState = watchButtonState,
        ratingState = ratingState,
        displayDurationInMinutes = timeRangeText(),
        metricsDisplayDate = dateTime.formatDateOrEmpty(),
        metricsDisplayTimeWithZone = dateTime.formatTimeOrEmpty(),
        siteId = location.siteId.toLong(),
        visitMetricsEntity = locationOf,
    )
}

/**
 * Returns null in three cases: appointment visits, classes without a spot reservation, and a
 * mapped reservation state that is not a ReservationInfo.
 */
internal fun VisitEntity.reservationInfo(): ReservationInfo? {
    val classDetails = (details as? VisitDetails.ClassVisitDetails)?.classDetails ?: return null
    val spotReservation = classDetails.spotReservation ?: return null

    return spotReservation.toReservationState() as? ReservationInfo
}

internal fun VisitEntity.toCardState(
    context: Context,
): ScheduleVisitState {
    val classDetails = (details as? VisitDetails.ClassVisitDetails)?.classDetails
    // Appointments are treated as not waitlisted, so their position falls back to 0.
    val waitEntity = classDetails?.waitlisting ?: WaitlistStatus.NotWaitlisted
    val waitlist = (waitEntity as? WaitlistStatus.Waitlist)?.entity
    val position = waitlist?.position ?: 0
    // Only a positive position is shown, formatted in the default locale, so 3 becomes "#3" and 0
    // gives an empty string.
    val positionString = if (position > 0) {
        String.format(Locale.getDefault(), "#%1\$d", position)
    } else {
        ""
    }
    val contentFormatDesc = classDetails?.contentFormatEntity
    // A livestream URL exists only when the class content format is BookedStatus.
    val streamUrl = (contentFormatDesc as? BookingStatus.BookedStatus)?.url
    // Every visit gets a Cancel primary action carrying its own cancellability status, whichever
    // details type it has.
    val cancelButtonState = when (details) {
        is VisitDetails.ClassVisitDetails -> details.classDetails.cancellabilityStatus
        is VisitDetails.AppointmentVisitDetails -> details.appointmentDetails.cancellabilityStatus
    }
        .let { ActionButtonState.Cancel(it, context.getString(R.string.cancel_booking)) }

    // A null or blank URL leaves the secondary action as None, so no join button is offered.
    val streamJoinState = streamUrl?.takeIf { it.isNotBlank() }
        ?.let { ActionButtonState.Livestream(it, context.getString(R.string.profile_schedule_join_livestream)) }
        ?: ActionButtonState.None
    // Appointments and classes without the flag report no substitute.
    val ratingError = classDetails?.substituteStaff ?: false

    return ScheduleVisitState(
        startDate = dateText(),
        startTime = enrollmentText(context),
        timeZone = localTimeText(),
        timeZoneName = dayOfWeekName(),
        duration = durationText(false),
        durationDescription = durationText(true),
        waitlistPosition = positionString,
        className = name,
        staffName = instructorText(context),
        staffSubstitute = ratingError,
        locationName = location.locationName,
        reservationInfo = reservationInfo(),
        primaryAction = cancelButtonState,
        secondaryAction = streamJoinState,
    )
}
