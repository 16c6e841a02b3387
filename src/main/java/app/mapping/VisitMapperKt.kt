/*
 * Builds a VisitEntity from a remote visit. It turns the raw date and time strings into either a
 * to-be-decided date slot or a zoned start/end range, fills in named or placeholder staff, and
 * wraps class or appointment details. It throws IllegalStateException when the location or the
 * details cannot be produced.
 */
package app.mapping

import app.mapping3.toAppointment as toAppointmentDetails
import app.mapping3.toClassVisit as toClassVisitDetails
import app.model.Location
import app.model.ScheduleSlot
import app.model.StaffAssignment
import app.model.VisitDetails
import app.model.VisitEntity
import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.feature.common.text.StringUtils
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Converter for ClientVisit models
 */
fun Visit.toClassVisit(): VisitEntity {
    // Throws when the visit has no location or when its conversion returns null.
    fun getLocation(): Location {
        return location?.toLocation() ?: throw IllegalStateException()
    }

    return VisitEntity(
        programType = ProgramType.fromString(programTypeValue),
        name = this.name ?: "",
        description = description ?: "",
        siteVisitId = siteVisitId ?: 0,
        dateTime = if (startTimeValue == endTimeValue) {
            // Equal start and end times mean no fixed time, so only the date is kept. A missing or
            // unparsed date falls back to LocalDate.MIN.
            val date = dateValue?.let {
                StringUtils.toLocalDate(it, DateTimeFormatter.ISO_DATE)
            } ?: LocalDate.MIN
            ScheduleSlot.TbdDate(date)
        } else {
            // Date and time are joined with a T so ISO_LOCAL_DATE_TIME can parse them in the
            // location's time zone. A null result becomes LocalDateTime.MIN in the system zone,
            // and the end time below does the same.
            val startDateString = "${dateValue}T$startTimeValue"
            val startTime = StringUtils.toZonedDateTime(
                startDateString,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                location?.timeZoneId
            ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault())

            val endDateString = "${dateValue}T$endTimeValue"
            val endTime = StringUtils.toZonedDateTime(
                endDateString,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                location?.timeZoneId
            ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault())

            ScheduleSlot.DateTimeRange(
                startTime,
                endTime
            )
        },
        location = getLocation(),
        staffState = staff?.let { StaffAssignment.NamedStaffAssignment(it.toStaffMember()) }
            ?: StaffAssignment.PlaceholderAssignment,
        maskStaff = maskStaff ?: false,
        details = when {
            // Class details are used when both kinds are present. A null conversion result also
            // reaches the IllegalStateException below.
            classVisitDetails != null -> classVisitDetails?.toClassVisitDetails()?.let {
                VisitDetails.ClassVisitDetails2(it)
            }

            appointmentDetails != null -> appointmentDetails?.toAppointmentDetails()?.let {
                VisitDetails.AppointmentVisitDetails(it)
            }

            else -> null
        } ?: throw IllegalStateException(),
        ratingState = RatingState.Unrated
    )
}
