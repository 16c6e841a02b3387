package app.mapping3

import app.mapping.toStaffMember
import app.model.HomeAppointmentEntity
import app.model.ScheduleSlot
import app.model.StaffAssignment
import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.feature.common.text.StringUtils
import java.time.format.DateTimeFormatter

/**
 * Throws when appointmentInstanceId is null; a missing name becomes empty, a missing duration 0,
 * and no staff becomes a placeholder.
 */
fun AppointmentInstanceModuleData.toAppointmentInstance(): HomeAppointmentEntity {
    return HomeAppointmentEntity(
        appointmentInstanceId = appointmentInstanceId
            ?: throw IllegalStateException("appointmentInstanceId is required"),
        name = name ?: "",
        date = scheduleSlot(date, startTime, durationInMinutes, location?.timeZoneId),
        durationInMinutes = durationInMinutes ?: 0,
        location = location.toLocation(),
        staff = if (staff == null) StaffAssignment.PlaceholderAssignment else StaffAssignment.NamedStaffAssignment(staff.toStaffMember())
    )
}

/** A class or appointment on an ISO [date]: a time range from [startTime], or only the date when the time is not known. */
internal fun scheduleSlot(date: String?, startTime: String?, durationInMinutes: Int?, timeZoneId: String?): ScheduleSlot {
    // Without a start time or a non-zero duration only the date is known
    if (startTime == null || durationInMinutes == null || durationInMinutes == 0) {
        // A null or unparseable date throws instead of producing a slot.
        return date?.let { StringUtils.toLocalDate(it, DateTimeFormatter.ISO_DATE) }
            ?.let(ScheduleSlot::TbdDate)
            ?: throw IllegalStateException("date is invalid")
    }

    // Date and start time are joined as local text and placed in the location's zone; a null date
    // becomes the text "null" here.
    val start = StringUtils.toZonedDateTime(
        "${date}T${startTime}",
        DateTimeFormatter.ISO_LOCAL_DATE_TIME,
        timeZoneId
    ) ?: throw IllegalStateException("date, startTime or timeZoneId is invalid")
    // End is start plus duration, e.g. a 09:30 start with 45 minutes ends at 10:15.
    return ScheduleSlot.DateTimeRange(
        startDateTime = start,
        endDateTime = start.plusMinutes(durationInMinutes.toLong())
    )
}
