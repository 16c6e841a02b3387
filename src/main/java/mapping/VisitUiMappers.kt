package mapping

import app.model.BookingStatus
import app.model.HomeItem
import app.model.ScheduleSlot
import com.weldaza.fma.feature.home.presentation.LastVisitItem
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.Application
import com.weldaza.reformfittrainingclub.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.util.DateFormats
import app.util.DateFormatter
import app.util.TimeFormatUtils

fun ScheduleSlot.formatDateOrEmpty(): String = when (this) {
    is ScheduleSlot.TbdDate -> ""
    is ScheduleSlot.DateTimeRange -> startDateTime.formatDate()
}

fun ZonedDateTime.formatDate(): String =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun ScheduleSlot.formatTimeOrEmpty(): String = when (this) {
    is ScheduleSlot.TbdDate -> ""
    is ScheduleSlot.DateTimeRange -> startDateTime.formatTimeWithZone()
}

fun ZonedDateTime.formatTimeWithZone(): String {
    val deviceTime = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(this)
    val locTime =
        TimeFormatUtils.formatLocal(this.toLocalDateTime(), this.zone?.id) ?: ""

    return "$deviceTime $locTime"
}

fun HomeItem.LastAppointmentVisit.toAppointmentVisit(): LastVisitItem {
    return LastVisitItem(
        id = visitId,
        type = VisitType.APPOINTMENT,
        visitDataId = scheduleInstance.appointmentInstanceId,
        siteId = scheduleInstance.location.siteId,
        staffName = scheduleInstance.staff.toProviderName(),
        description = scheduleInstance.location.locationName,
        duration = when (val dateTime = scheduleInstance.date) {
            is ScheduleSlot.TbdDate -> DateFormatter.formatDate(
                dateTime.startDate,
                DateFormats.defaultPattern()
            ) + " | ${Application.instance.getString(R.string.enrollment_time_tbd)}"

            is ScheduleSlot.DateTimeRange -> DateFormatter.formatDateTime(
                dateTime.startDateTime,
                DateFormats.defaultPattern()
            ) + " | ${DateFormatter.formatTime(dateTime.startDateTime)}"
        },

        // review data
        ratingId = review?.id,
        rating = review?.rating,
        comment = review?.body,

        spotReservationState = SpotReservationState.Unreserved,
        spotId = null,
        date = scheduleInstance.date.formatDateOrEmpty(),
        time = scheduleInstance.date.formatTimeOrEmpty()
    )
}

fun HomeItem.LastClassVisit.toClassVisit(): LastVisitItem {
    return LastVisitItem(
        id = visitId,
        type = VisitType.CLASS,
        visitDataId = scheduleInstance.classInstanceId,
        siteId = scheduleInstance.location.siteId,
        staffName = scheduleInstance.staff.toProviderName(),
        description = scheduleInstance.name,
        duration = when (val dateTime = scheduleInstance.date) {
            is ScheduleSlot.TbdDate -> DateFormatter.formatDate(
                dateTime.startDate,
                DateFormats.defaultPattern()
            ) + " | ${Application.instance.getString(R.string.enrollment_time_tbd)}"

            is ScheduleSlot.DateTimeRange -> DateFormatter.formatDateTime(
                dateTime.startDateTime,
                DateFormats.defaultPattern()
            ) + " | ${DateFormatter.formatTime(dateTime.startDateTime)}"
        },

        // review data
        ratingId = review?.id,
        rating = review?.rating,
        comment = review?.body,

        spotReservationState = scheduleInstance.spotReservation.toReservationState(),
        spotId = scheduleInstance.spotReservation?.spotNumber,
        date = scheduleInstance.date.formatDateOrEmpty(),
        time = scheduleInstance.date.formatTimeOrEmpty()
    )
}

fun HomeItem.NextAppointmentVisit.toAppointmentItem(): NextVisitState {
    return NextVisitState(
        bookingId = visitId,
        type = VisitType.APPOINTMENT,
        classId = scheduleInstance.siteId,
        bookingStatus = BookingStatus.NONE,
        name = scheduleInstance.location,
        dateTime = scheduleInstance.dateTime,
        visitDataId = scheduleInstance.details.visitDataId,
        staffName = scheduleInstance.staffAssignment.toProviderName(),
        visitEnrollmentState = enrollmentStatus.toHomeState(),
        cancellationState = cancellabilityStatus.toCancellationState(),
        spotReservationState = SpotReservationState.Unreserved
    )
}

fun HomeItem.NextClassVisit.toClassItem(): NextVisitState {
    return NextVisitState(
        bookingId = visitId,
        type = VisitType.CLASS,
        classId = scheduleInstance.classId,
        bookingStatus = scheduleInstance.bookingStatus,
        name = scheduleInstance.name,
        dateTime = scheduleInstance.dateTime,
        visitDataId = scheduleInstance.details.visitDataId,
        staffName = scheduleInstance.staffAssignment.toProviderName(),
        visitEnrollmentState = enrollmentStatus.toVisitState(),
        cancellationState = cancellabilityStatus.toCancellationState(),
        spotReservationState = scheduleInstance.spotReservation.toReservationState()
    )
}
