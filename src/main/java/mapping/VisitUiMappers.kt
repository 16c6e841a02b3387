/*
 * Formats schedule slots and converts home feed items into presentation models for past and
 * upcoming visits. Past appointment and class visits become LastVisitItem, and upcoming ones
 * become NextVisitState. Each converter gets its staff, enrollment, cancellation and spot data
 * from the small mapping extensions in this package. Date and time strings come from the
 * ScheduleSlot helpers here, which return empty strings for TBD slots. The duration text is built
 * with DateFormatter and a pipe separator.
 */
package mapping

import app.model.BookingStatus
import app.model.HomeItem
import app.model.ScheduleSlot
import app.model.StaffAssignment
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

/**
 * Returns the start date in the medium localized date style, or an empty string when the slot has
 * no fixed time.
 */
fun ScheduleSlot.formatDateOrEmpty(): String = when (this) {
    is ScheduleSlot.TbdDate -> ""
    is ScheduleSlot.DateTimeRange -> startDateTime.formatDate()
}

/**
 * The output follows the default locale, because the formatter is created without an explicit one.
 */
fun ZonedDateTime.formatDate(): String =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

/**
 * Returns an empty string for TBD slots, and otherwise the start time followed by its zone-based
 * local time.
 */
fun ScheduleSlot.formatTimeOrEmpty(): String = when (this) {
    is ScheduleSlot.TbdDate -> ""
    is ScheduleSlot.DateTimeRange -> startDateTime.formatTimeWithZone()
}

/**
 * Joins the short localized device time with TimeFormatUtils.formatLocal's text for the same local
 * date-time and zone id, separated by a space.
 */
fun ZonedDateTime.formatTimeWithZone(): String {
    val deviceTime = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(this)
    // A null result from formatLocal becomes empty, so the returned string then ends with a space
    // after the device time.
    val locTime =
        TimeFormatUtils.formatLocal(this.toLocalDateTime(), this.zone?.id) ?: ""

    return "$deviceTime $locTime"
}

/**
 * Builds the row for a past appointment. The description is the location name and visitDataId is
 * the appointment instance id. The spot reservation is always Unreserved, with a null spot id.
 */
fun HomeItem.LastAppointmentVisit.toAppointmentVisit(): LastVisitItem {
    // Duration joins a date and a time with " | ": TBD slots show the start date and the localized
    // enrollment_time_tbd string, and timed slots show the formatted date-time and time. The
    // review fields are null when there is no review.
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

/**
 * Builds the row for a past class in the same shape as toAppointmentVisit. The class name is the
 * description, visitDataId is the class instance id, and the spot state and spot id come from the
 * optional spotReservation.
 */
fun HomeItem.LastClassVisit.toClassVisit(): LastVisitItem {
    // A null spotReservation gives Unreserved and a null spotId.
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

/**
 * Builds the state for an upcoming appointment. The content format is fixed at BookingStatus.NONE
 * and the spot reservation at Unreserved. Enrollment goes through toHomeState and cancellation
 * through toCancellationState.
 */
fun HomeItem.NextAppointmentVisit.toAppointmentItem(): NextVisitState {
    return NextVisitState(
        visitId = visitId,
        type = VisitType.APPOINTMENT,
        instanceId = scheduleInstance.appointmentInstanceId,
        contentFormat = BookingStatus.NONE,
        name = scheduleInstance.location.locationName,
        dateTime = scheduleInstance.date,
        siteId = scheduleInstance.location.siteId,
        staffImageUrl = scheduleInstance.staff.toStaffImageUrl(),
        enrollmentState = enrollmentStatus.toHomeState(),
        cancellationState = cancellabilityStatus.toCancellationState(),
        spotReservationState = SpotReservationState.Unreserved
    )
}

/**
 * Builds the state for an upcoming class. Unlike the appointment version, content format and spot
 * reservation come from the schedule instance, and enrollment is mapped with toVisitState.
 */
fun HomeItem.NextClassVisit.toClassItem(): NextVisitState {
    return NextVisitState(
        visitId = visitId,
        type = VisitType.CLASS,
        instanceId = scheduleInstance.classInstanceId,
        contentFormat = scheduleInstance.contentFormat,
        name = scheduleInstance.name,
        dateTime = scheduleInstance.date,
        siteId = scheduleInstance.location.siteId,
        staffImageUrl = scheduleInstance.staff.toStaffImageUrl(),
        enrollmentState = enrollmentStatus.toVisitState(),
        cancellationState = cancellabilityStatus.toCancellationState(),
        spotReservationState = scheduleInstance.spotReservation.toReservationState()
    )
}

/**
 * Placeholder staff gives no image URL; named and substitute staff give their staff's imageUrl.
 */
private fun StaffAssignment.toStaffImageUrl(): String? = when (this) {
    is StaffAssignment.PlaceholderAssignment -> null
    is StaffAssignment.Named -> staff.imageUrl
    is StaffAssignment.Substitute -> staff.imageUrl
}
