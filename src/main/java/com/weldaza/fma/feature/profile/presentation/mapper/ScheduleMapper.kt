package com.weldaza.fma.feature.profile.presentation.mapper

import action.ActionButtonState
import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyActionItemState
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.LiveStreamState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ReservationInfo
import com.weldaza.fma.feature.profile.presentation.ScheduleVisitState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.reformfittrainingclub.R
import datetime.DateFormats
import datetime.DateFormatter
import datetime.DurationFormatter
import datetime.TimeFormatUtils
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

internal val VisitEntity.locationOf: VisitMetricsEntity?
    get() = if (details is VisitDetails.ClassVisitDetails) details.classDetails.visitMetricsEntity else null

internal val VisitEntity.isUpcoming: Boolean
    get() = when (val slot = dateTime) {
        is ScheduleSlot.TbdDate -> slot.startDate.isAfter(LocalDate.now())
        is ScheduleSlot.DateTimeRange -> slot.endDateTime.isAfter(ZonedDateTime.now())
    }

internal fun VisitEntity.dateText(): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.TbdDate -> DateFormatter.formatDate(slot.startDate, DateFormats.date())
        is ScheduleSlot.DateTimeRange -> DateFormatter.formatDateTime(
            slot.startDateTime,
            DateFormats.date()
        )
    } ?: ""
}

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

internal fun VisitEntity.enrollmentText(context: Context): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.DateTimeRange -> {
            DateFormatter.formatTime(
                dateTime = slot.startDateTime,
                withZone = false,
            )
        }

        is ScheduleSlot.TbdDate -> context.getString(R.string.enrollment_time_tbd)
    } ?: ""
}

internal fun VisitEntity.localTimeText(): String {
    return when (val slot = dateTime) {
        is ScheduleSlot.DateTimeRange -> TimeFormatUtils.formatInZone(
            instant = slot.startDateTime.toInstant(),
            zoneId = location.zoneId.id,
        )
        is ScheduleSlot.TbdDate -> null
    } ?: ""
}

internal fun VisitEntity.dayOfWeekName(): String {
    return when (dateTime) {
        is ScheduleSlot.DateTimeRange -> location.zoneId.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault(),
        )
        is ScheduleSlot.TbdDate -> ""
    }
}

internal fun VisitDirectionState.Empty.emptyUpcomingState(context: Context): EmptyActionItemState {
    return EmptyActionItemState(
        header = context.getString(R.string.profile_schedule_upcoming_empty_header),
        subheader = context.getString(R.string.profile_schedule_upcoming_empty_subheader),
        action = EmptyStateActionState.Action(
            label = context.getString(R.string.profile_schedule_upcoming_empty_button_action_label),
        ),
    )
}

internal fun VisitEntity.toUiState(
    context: Context,
): PreviousVisitView {
    val watchButtonState = when (ratingState) {
        is LiveStreamState.Upcoming -> ActionButtonState.Join(context)
        is LiveStreamState.Unavailable -> ActionButtonState.Hidden
        is LiveStreamState.Live -> ActionButtonState.Watch(context)
    }
    return PreviousVisitView(
        dateText = dateText(),
        enrollmentText = enrollmentText(context),
        localTimeText = localTimeText(),
        dayOfWeekName = dayOfWeekName(),
        durationText = durationText(false),
        durationDescriptionText = durationText(true),
        name = name,
        instructorText = instructorText(context),
        locationText = location.name,
        reservationInfo = reservationInfo(),
        watchAction = watchButtonState,
        watchButtonVisibility = ratingState,
        timeRangeText = timeRangeText(),
        dateStartText = dateTime.formatDateOrEmpty(),
        timeStartText = dateTime.formatTimeOrEmpty(),
        locationId = location.id,
        locationOf = locationOf,
    )
}

internal fun VisitEntity.reservationInfo(): ReservationInfo? {
    val classDetails = (details as? VisitDetails.ClassVisitDetails)?.classDetails ?: return null
    val spotReservation = classDetails.spotReservation ?: return null

    return ReservationInfo(
        name = spotReservation.name,
        seat = spotReservation.seat,
        photoUrl = spotReservation.photoUrl,
    )
}

internal fun VisitEntity.toCardState(
    context: Context,
): ScheduleVisitState {
    val classDetails = (details as? VisitDetails.ClassVisitDetails)?.classDetails
    val waitEntity = classDetails?.waitlisting ?: WaitlistStatus.NotWaitlisted
    val waitlist = (waitEntity as? WaitlistStatus.Waitlist)?.entity
    val position = waitlist?.position ?: 0
    val positionString = if (position > 0) {
        String.format(Locale.getDefault(), "#%1\$d", position)
    } else {
        ""
    }
    val contentFormatDesc = classDetails?.contentFormatEntity
    (contentFormatDesc as? BookingStatus.BookedStatus)?.streamUrl
    val cancelButtonState = when (details) {
        is VisitDetails.ClassVisitDetails -> details.classDetails.cancellabilityStatus
        is VisitDetails.AppointmentVisitDetails -> details.appointmentDetails.cancellabilityStatus
    }
        .let { ActionButtonState.Cancellation(it, context) }

    // The stream join button is always hidden on the schedule card.
    val streamJoinState = ActionButtonState.Hidden
    val ratingError = classDetails?.isSubstituteStaff ?: false

    return ScheduleVisitState(
        dateTimeText = dateText(),
        enrollmentText = enrollmentText(context),
        localTimeText = localTimeText(),
        dayOfWeekName = dayOfWeekName(),
        durationText = durationText(false),
        durationDescriptionText = durationText(true),
        waitlistPositionText = positionString,
        name = name,
        instructorText = instructorText(context),
        isSubstituteStaff = ratingError,
        locationText = location.name,
        reservationInfo = reservationInfo(),
        cancellationState = cancelButtonState,
        streamJoinState = streamJoinState,
    )
}
