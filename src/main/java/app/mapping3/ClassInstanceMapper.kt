/*
 * Maps a home class module from the API into a HomeClassEntity and fills defaults for missing
 * fields: an empty name, a zero duration, and a placeholder staff assignment when no staff is
 * given.
 */
package app.mapping3

import app.mapping.toStaffMember
import app.model.BookabilityStatus
import app.model.BookingStatus
import app.model.HomeClassEntity
import app.model.StaffAssignment
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData

/**
 * Throws IllegalStateException when classInstanceId is null; a "Waitlisted" status without
 * waitlisting data becomes Full, and any unknown status becomes Bookable.
 */
fun ClassInstanceModuleData.toHomeClassEntity(): HomeClassEntity = HomeClassEntity(
    classInstanceId = classInstanceId ?: throw IllegalStateException("classInstanceId is required"),
    contentFormat = when {
        // Checked before isOtherLivestream, so a class flagged as both gets BookedStatus.
        isMindbodyLivestream -> BookingStatus.BookedStatus(livestreamMeetingLink.orEmpty())
        isOtherLivestream -> BookingStatus.OtherLivestream(livestreamMeetingLink.orEmpty())
        else -> BookingStatus.InPerson
    },
    programType = ProgramType.fromString(programType),
    bookabilityStatus = when (bookabilityStatus) {
        "Waitlisted" -> waitlisting?.let { BookabilityStatus.Waitlisted(it.id, it.position) } ?: BookabilityStatus.Full
        "Restricted" -> BookabilityStatus.Restricted
        "Full" -> BookabilityStatus.Full
        else -> BookabilityStatus.Bookable
    },
    name = name ?: "",
    date = scheduleSlot(date, startTime, durationInMinutes, location?.timeZoneId),
    durationInMinutes = durationInMinutes ?: 0,
    location = location.toLocation(),
    staff = if (staff == null) StaffAssignment.PlaceholderAssignment else StaffAssignment.NamedStaffAssignment(staff.toStaffMember())
)
