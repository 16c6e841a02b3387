package com.weldaza.fma.model

import android.os.Parcelable
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A class's recurring schedule: from [startDateTime] to [endDate], on [daysOfWeek], in the time zone [timeZone]. */
@Parcelize
class ClassSchedule(
    var classDescription: ClassDescription? = null,
    var location: Location? = null,
    var startDateTime: LocalDateTime = LocalDateTime.MIN,
    var isTbd: Boolean = false,
    var id: Long = 0,
    var daysOfWeek: List<DayOfWeek> = emptyList(),
    var endDate: LocalDate? = null,
    var timeZone: String? = null,
) : Parcelable {
    /** The schedule's days by their short names ("Mon"), in order. */
    @IgnoredOnParcel
    val daysOfWeekString: Map<String, DayOfWeek>
        get() = daysOfWeek.associateByTo(LinkedHashMap()) { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
}
