package com.weldaza.fma.model

import android.os.Parcelable
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * An enrollment (a workshop: a series of sessions) as the schedule lists it: from its first session's start
 * ([startDate], an ISO local date-time) to its last session's end ([endDate]), on [daysOfWeek] (DayOfWeek names);
 * a class's recurring schedule likewise, in the time zone [timeZone].
 */
@Parcelize
class ClassSchedule(
    var classDescription: ClassDescription? = null,
    var location: Location? = null,
    var staff: Staff? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var daysOfWeek: List<String>? = null,
    var isAvailable: Boolean = false,
    var isTbd: Boolean = false,
    var id: Long = 0,
    var timeZone: String? = null
) : Parcelable {
    val startDateTime: LocalDateTime get() = startDate?.let(LocalDateTime::parse) ?: LocalDateTime.MIN

    private val endDateTime: LocalDateTime get() = endDate?.let(LocalDateTime::parse) ?: startDateTime

    val localStartDate: LocalDate get() = startDateTime.toLocalDate()

    val localEndDate: LocalDate get() = endDateTime.toLocalDate()

    val localEndTime: LocalTime get() = endDateTime.toLocalTime()

    /** The days of its sessions by their short names (for the rows) ... */
    val daysOfWeekString: Map<String, DayOfWeek> get() = days(TextStyle.SHORT)

    /** ... and by their full names (for accessibility). */
    val fullDaysOfWeekString: Map<String, DayOfWeek> get() = days(TextStyle.FULL)

    private fun days(style: TextStyle) =
        daysOfWeek.orEmpty().map(DayOfWeek::valueOf).sorted().associateBy { it.getDisplayName(style, Locale.getDefault()) }
}
