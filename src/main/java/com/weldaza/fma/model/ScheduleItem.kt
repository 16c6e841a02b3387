package com.weldaza.fma.model

import java.io.Serializable
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * A bookable appointment slot; its times are kept as the API strings (see [od.DateUtil]).
 */
class ScheduleItem private constructor(
    val location: Location?,
    val staff: Staff?,
    val sessionType: SessionType?,
    private val startDateTimeString: String?,
    private val endDateTimeString: String?,
    private val bookableEndDateTimeString: String?
) : Serializable {
    val localStartDateTime: LocalDateTime? get() = startDateTimeString?.toLocalDateTime()

    val localEndDateTime: LocalDateTime? get() = endDateTimeString?.toLocalDateTime()

    /** The latest end of an appointment booked in this slot, when the slot's times are bookable only in part. */
    val localBookableEndDateTime: LocalDateTime? get() = bookableEndDateTimeString?.toLocalDateTime()

    /** The start and the bookable end as dates (model.helpers splits the slots by them). */
    val startDateTime: Date? = od.DateUtil.yyyyMMddTHHmmssSSSZFM2.parse(startDateTimeString)

    val bookableEndDateTime: Date? = od.DateUtil.yyyyMMddTHHmmssSSSZFM2.parse(bookableEndDateTimeString)

    /** A builder holding this slot's values. */
    val builder: Builder
        get() = Builder().also { b ->
            location?.let(b::setLocation); staff?.let(b::setStaff); sessionType?.let(b::setSessionType)
            startDateTimeString?.let(b::setStartDateTimeString); endDateTimeString?.let(b::setEndDateTimeString)
            bookableEndDateTimeString?.let(b::setBookableEndDateTimeString)
        }

    private fun String.toLocalDateTime(): LocalDateTime =
        OffsetDateTime.parse(this, DateTimeFormatter.ofPattern(od.DateUtil.PATTERN)).toLocalDateTime()

    class Builder {
        private var location: Location? = null
        private var staff: Staff? = null
        private var sessionType: SessionType? = null
        private var startDateTimeString: String? = null
        private var endDateTimeString: String? = null
        private var bookableEndDateTimeString: String? = null

        fun setLocation(location: Location) = apply { this.location = location }

        fun setStaff(staff: Staff) = apply { this.staff = staff }

        fun setSessionType(sessionType: SessionType) = apply { this.sessionType = sessionType }

        fun setStartDateTimeString(value: String) = apply { startDateTimeString = value }

        fun setEndDateTimeString(value: String) = apply { endDateTimeString = value }

        fun setBookableEndDateTimeString(value: String) = apply { bookableEndDateTimeString = value }

        fun build() = ScheduleItem(location, staff, sessionType, startDateTimeString, endDateTimeString, bookableEndDateTimeString)
    }
}
