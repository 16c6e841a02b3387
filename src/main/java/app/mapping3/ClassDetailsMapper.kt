/*
 * Builds a ClassEntity from a ClassTypeObject. toClassInstance copies the ids as Long and fills
 * the time range, room, instructor, bookability state and content format from the smaller mappers
 * in this file. Missing description and prerequisite notes become empty strings.
 */
package app.mapping3

import app.model.BookabilityState
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.RoomSelection
import app.model.ScheduleSlot
import app.model.StaffAssignment
import com.mindbodyonline.domain.ClassTypeObject

/**
 * Branches are tried top to bottom, so a cancelled class reports Cancelled even when booked, and
 * being on the waitlist outranks being booked. Spots are capacity minus numberRegistered: capacity
 * 20 with 18 registered gives 2.
 */
fun ClassTypeObject.toBookingStatus(): BookabilityState {
    return when {
        isCancelled -> BookabilityState.Cancelled
        onTheWaitlist() -> BookabilityState.Waitlisted(this.waitlistID, this.waitlistPosition.toInt())
        // Reads the first visit's siteVisitId, so a booked class must carry at least one visit.
        isBooked -> BookabilityState.Booked(this.visits[0].siteVisitId, this.isSignedIn)
        isWaitlistable && requiresPayment() -> BookabilityState.WaitlistablePaid
        isWaitlistableWithoutPayment -> BookabilityState.WaitlistableFree
        isBookable && requiresPayment() -> BookabilityState.BookablePaid(spotsAvailable = this.capacity - this.numberRegistered)
        isBookableWithoutPayment -> BookabilityState.BookableFree(spotsAvailable = this.capacity - this.numberRegistered)
        isFull -> BookabilityState.Full(spotsAvailable = this.capacity - this.numberRegistered)
        isBookedAtThisTime -> BookabilityState.BookedAtThisTime(spotsAvailable = this.capacity - this.numberRegistered)
        isOverlappingWaitlist -> BookabilityState.OverlappingWaitlist(spotsAvailable = this.capacity - this.numberRegistered)
        isOutsideWindow -> BookabilityState.OutsideWindow(spotsAvailable = this.capacity - this.numberRegistered)
        isPrereqUnmet -> BookabilityState.PrereqUnmet(spotsAvailable = this.capacity - this.numberRegistered)
        // A cross-regional class that can be waitlisted carries no spot count.
        isCrossRegional -> if (isWaitlistable) BookabilityState.CrossRegionalWaitlistable else BookabilityState.CrossRegional(spotsAvailable = this.capacity - this.numberRegistered)
        else -> BookabilityState.Other(spotsAvailable = this.capacity - this.numberRegistered)
    }
}

/**
 * Without contentFormats the class counts as in person. Otherwise the link comes from the first
 * visit, and it is empty when visits or the link is null.
 */
fun ClassTypeObject.toClassFormat(): BookingStatus {
    return if (contentFormats != null) {
        when {
            isInPerson -> BookingStatus.InPerson
            isMindbodyLivestream -> BookingStatus.BookedStatus(this.visits?.get(0)?.livestreamLink ?: "")
            else -> BookingStatus.OtherLivestream(this.visits?.get(0)?.livestreamLink ?: "")
        }
    } else {
        BookingStatus.InPerson
    }
}

/**
 * Equal start and end time strings mean the time is not known, so only the start date is kept.
 */
fun ClassTypeObject.toTimeRange(): ScheduleSlot {
    return if (startTimeString == endTimeString) {
        ScheduleSlot.TbdDate(startDate = startDateTime.toLocalDate())
    } else {
        ScheduleSlot.DateTimeRange(startDateTime = startDateTime, endDateTime = endDateTime)
    }
}

fun ClassTypeObject.toClassInstance(): ClassEntity {
    return ClassEntity(
        id = id.toLong(),
        programId = programId.toLong(),
        classTypeId = classTypeId.toLong(),
        classDescriptionId = classDescriptionId.toLong(),
        name = name,
        description = description ?: "",
        capacity = capacity,
        location = this.location.toStudioLocation(),
        dateTime = toTimeRange(),
        resource = this.toRoom(),
        instructor = this.toStaffAssignment(),
        bookabilityState = this.toBookingStatus(),
        originalBookabilityStatusId = this.status.id,
        prerequisiteNotes = this.prerequisiteNotes ?: "",
        contentFormat = this.toClassFormat()
    )
}

fun ClassTypeObject.toRoom(): RoomSelection {
    return if (room != null) {
        RoomSelection.Room(room.name.toString())
    } else {
        RoomSelection.NoRoom
    }
}

fun ClassTypeObject.toStaffAssignment(): StaffAssignment {
    return when {
        // Masked staff are shown as a placeholder, the same as no staff. The substitute flag picks
        // a SubstituteStaffAssignment.
        staff == null || staff.isMasked -> StaffAssignment.PlaceholderAssignment
        substitute -> StaffAssignment.SubstituteStaffAssignment(staff.toStaff())
        else -> StaffAssignment.NamedStaffAssignment(staff.toStaff())
    }
}
