/*
 * Converts an appointment-type visit into the schedule item and visit models, each with a location
 * built from the visit's site fields. Staff comes from a supplied staff member when one is given,
 * which adds a bio, and otherwise from the staff embedded in the visit. A separate function turns
 * the visit's cancellation flags into one cancel status.
 */
package app.mapping2

import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.VisitCancelStatus
import app.model.StaffMember
import od.DateUtil

fun AppointmentTypeVisit.toScheduleItem(staff: StaffMember?): ScheduleItem {
    val scheduleBuilder = ScheduleItem.Builder()

    val location = Location()
    location.siteId = SiteID
    location.id = SiteLocationID
    location.name = LocationName
    scheduleBuilder.setLocation(location)
    // Start and end become formatted strings here, while toVisit keeps them as Date values.
    scheduleBuilder.setStartDateTimeString(DateUtil.yyyyMMddTHHmmssSSSZFM2.format(startCal.time))
    scheduleBuilder.setEndDateTimeString(DateUtil.yyyyMMddTHHmmssSSSZFM2.format(endCal.time))
    // A non-null staff argument wins; otherwise staff is rebuilt from the visit without a bio.
    val teacherObj = staff?.toStaffFromDetails() ?: toStaff()
    scheduleBuilder.setStaff(teacherObj)
    scheduleBuilder.setSessionType(toSessionType())
    return scheduleBuilder.build()
}

fun AppointmentTypeVisit.toSessionType(): SessionType {
    val sessionType = SessionType()
    sessionType.id = AppointmentTypeID
    sessionType.name = Name
    sessionType.programName = ProgramType
    sessionType.description = AppointmentTypeDescription
    return sessionType
}

fun AppointmentTypeVisit.toStaff(): Staff {
    val teacherObj = Staff()
    teacherObj.firstName = this.Staff.firstName
    teacherObj.lastName = this.Staff.lastName
    // Not trimmed, so a blank last name leaves a trailing space, unlike toStaffFromDetails.
    teacherObj.name = "${this.Staff.firstName} ${this.Staff.lastName}"
    teacherObj.imageUrl = this.Staff.imageUrl
    teacherObj.id = this.Staff.id
    return teacherObj
}

fun StaffMember.toStaffFromDetails(): Staff {
    val teacherObj = Staff()
    teacherObj.firstName = firstName
    teacherObj.lastName = lastName
    teacherObj.name = "$firstName $lastName".trim()
    teacherObj.imageUrl = imageUrl
    teacherObj.id = id
    teacherObj.bio = bio
    return teacherObj
}

fun AppointmentTypeVisit.toCancelStatus(): VisitCancelStatus {
    // Flags are checked in order, so a visit both late- and early-cancellable reports
    // CANCELLABLE_LATE, and CANCELLED applies only when neither is set.
    return if (isLateCancellable) {
        VisitCancelStatus.CANCELLABLE_LATE
    } else if (isEarlyCancellable) {
        VisitCancelStatus.CANCELLABLE
    } else if (isCancelled) {
        VisitCancelStatus.CANCELLED
    } else {
        VisitCancelStatus.NON_CANCELLABLE
    }
}

fun AppointmentTypeVisit.toVisit(staff: StaffMember?): Visit {
    val visitObj = Visit()

    val location = Location()
    location.siteId = SiteID
    location.id = SiteLocationID
    location.name = LocationName
    visitObj.location = location

    visitObj.id = VisitDataId
    visitObj.name = Name
    visitObj.appointmentID = SiteVisitID.toInt()
    visitObj.startDateTime = startCal.time
    visitObj.endDateTime = endCal.time
    // A status code of 9 marks the visit as unconfirmed
    visitObj.confirmed = Statuses.none { it.statusCodeId == 9 }
    // Same staff choice as toScheduleItem: the supplied member, else the visit's own staff.
    val teacherObj = staff?.toStaffFromDetails() ?: toStaff()
    visitObj.staff = teacherObj
    return visitObj
}
