/*
 * Maps a class entity into a ClassConfiguration, an enrollment or favorite record with formatted
 * date strings, and calendar events. withPaymentStatus settles a bookability state that is waiting
 * for payment once a payment status is known. Each date mapping branches on whether the slot has a
 * fixed time range or only a to-be-decided date.
 */
package app.mapping3

import app.model.BookabilityState
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ScheduleSlot
import app.model.StaffAssignment
import calendar.CalendarEvent
import com.weldaza.fma.core.data.remote.model.Status
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.feature.profile.presentation.mapper.toStaff
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.Enrollment
import com.mindbodyonline.domain.FavoriteClass
import com.mindbodyonline.domain.Location
import com.mindbodyonline.pickaspot.domain.ClassId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.SiteId
import com.mindbodyonline.pickaspot.domain.SiteLocationId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import datetime.toUniqueId
import app.mapping2.format
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Ids are turned into strings and wrapped in their id types, and both flags pass through
 * unchanged.
 */
fun ClassEntity.toClassConfiguration(
    canWaitlist: Boolean,
    readOnly: Boolean,
): ClassConfiguration = ClassConfiguration(
    classId = ClassId(id.toString()),
    location = ClassLocation(
        siteLocationId = SiteLocationId(location.siteLocationId.toString()),
        siteId = SiteId(location.siteId.toString()),
    ),
    canWaitlist = canWaitlist,
    isReadOnly = readOnly,
)

fun ClassEntity.toClassTypeObject(isEnrollment: Boolean): ClassTypeObject {
    // The flag only chooses which subclass is created, and both subclasses receive the same fields
    // below.
    val classType = if (isEnrollment) Enrollment() else FavoriteClass()
    return classType.apply {
        id = this@toClassTypeObject.id.toInt()
        programId = this@toClassTypeObject.programId.toInt()
        classTypeId = this@toClassTypeObject.classTypeId.toInt()
        classDescriptionId = this@toClassTypeObject.classDescriptionId.toInt()
        name = this@toClassTypeObject.name
        // A TBD slot has a date but no time, so only the date string is set and both time strings
        // are null.
        when (val dateTime = this@toClassTypeObject.dateTime) {
            is ScheduleSlot.TbdDate -> {
                dateString = dateTime.startDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                startTimeString = null
                endTimeString = null
            }
            is ScheduleSlot.DateTimeRange -> {
                dateString = dateTime.startDateTime.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                // ISO_LOCAL_TIME always prints seconds, so 18:05 becomes "18:05:00". The date
                // string comes only from the start, so a range that crosses midnight keeps the
                // start date.
                startTimeString = dateTime.startDateTime.format(DateTimeFormatter.ISO_LOCAL_TIME)
                endTimeString = dateTime.endDateTime.format(DateTimeFormatter.ISO_LOCAL_TIME)
            }
        }
        // Named and substitute assignments differ only in the substitute flag. Any other
        // assignment leaves staff and substitute as the new object had them.
        when (val instructor = this@toClassTypeObject.instructor) {
            is StaffAssignment.NamedStaffAssignment -> {
                staff = instructor.staff.toStaff()
                substitute = false
            }
            is StaffAssignment.SubstituteStaffAssignment -> {
                staff = instructor.staff.toStaff()
                substitute = true
            }
            else -> {}
        }
        location = Location().apply {
            studioName = this@toClassTypeObject.location.siteName
            timezoneId = this@toClassTypeObject.location.timeZoneId.id
        }
        // The status is always a zero code with empty text, whatever the class's own state.
        status = Status(0, "")
        originalBookabilityStatusId = this@toClassTypeObject.originalBookabilityStatusId
        contentFormats = arrayOf(this@toClassTypeObject.contentFormat.toString())
    }
}

fun ClassEntity.toCalendarEvent(userFirstName: String?): CalendarEvent {
    // A TBD date runs from midnight UTC to that same instant, so the event has zero length. Timed
    // slots use their own start and end.
    val (startTime, endTime) = when (val dateTime = this.dateTime) {
        is ScheduleSlot.TbdDate -> dateTime.startDate.atStartOfDay(ZoneOffset.UTC) to dateTime.startDate.atStartOfDay(ZoneOffset.UTC)
        is ScheduleSlot.DateTimeRange -> dateTime.startDateTime to dateTime.endDateTime
    }
    // Only a booked status supplies a URL for the event's extra info. Any other format gives an
    // empty string.
    val status = when (val contentFormat = this.contentFormat) {
        is BookingStatus.BookedStatus -> contentFormat.url
        else -> ""
    }
    // With a null first name the title is the class name alone. Otherwise " - " and the first name
    // are appended.
    return CalendarEvent(
        title = name + (userFirstName?.let { " - $it" } ?: ""),
        addInfo = status,
        location = location.address.format(),
        isTbd = dateTime is ScheduleSlot.TbdDate,
        startMillis = startTime.toInstant().toEpochMilli(),
        endMillis = endTime.toInstant().toEpochMilli(),
        uniqueId = startTime.toUniqueId(),
    )
}

/**
 * Events keep the list's order and all use the same first name. An empty list gives an empty list.
 */
fun List<ClassEntity>.toCalendarEvents(
    userFirstName: String?,
): List<CalendarEvent> {
    return map { classEntity ->
        classEntity.toCalendarEvent(userFirstName)
    }
}

fun ClassEntity.withPaymentStatus(
    classPaymentStatus: ClassPaymentStatusType,
): ClassEntity {
    // Only the two awaiting states change, and copy keeps every other field.
    return when (val bookabilityState = this.bookabilityState) {
        is BookabilityState.AwaitingPaymentStatus -> {
            copy(
                bookabilityState = when (classPaymentStatus) {
                    // All three of these statuses make the class bookable and keep its spot count.
                    // For example, awaiting with 4 spots plus FREE gives Bookable(4).
                    ClassPaymentStatusType.HAS_PAYMENT_METHOD, ClassPaymentStatusType.FREE, ClassPaymentStatusType.UNPAID -> {
                        BookabilityState.Bookable(
                            spotsAvailable = bookabilityState.spotsAvailable,
                        )
                    }
                    ClassPaymentStatusType.REQUIRES_PAYMENT -> {
                        BookabilityState.RequiresPayment(
                            spotsAvailable = bookabilityState.spotsAvailable,
                        )
                    }
                    else -> {
                        // Any other payment status makes the class unavailable but keeps its spot
                        // count.
                        BookabilityState.Unavailable(
                            spotsAvailable = bookabilityState.spotsAvailable,
                        )
                    }
                },
            )
        }
        // The unrestricted state has no spot count, so a status matching none of the cases gives
        // Unavailable(0).
        BookabilityState.AwaitingPaymentStatusUnrestricted -> {
            copy(
                bookabilityState = when (classPaymentStatus) {
                    ClassPaymentStatusType.HAS_PAYMENT_METHOD, ClassPaymentStatusType.FREE, ClassPaymentStatusType.UNPAID -> BookabilityState.BookableUnrestricted
                    ClassPaymentStatusType.REQUIRES_PAYMENT -> BookabilityState.RequiresPaymentUnrestricted
                    else -> BookabilityState.Unavailable(0)
                },
            )
        }
        else -> {
            // Any state other than an awaiting one is returned as the same instance, so a later
            // call with another status changes nothing.
            this
        }
    }
}
