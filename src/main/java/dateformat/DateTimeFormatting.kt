package dateformat

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

fun ZonedDateTime.formatDateTime(formatter: DateTimeFormatter): String = format(formatter)

fun ZonedDateTime.formatTime(formatter: DateTimeFormatter): String = format(formatter)

fun LocalDate.formatDate(formatter: DateTimeFormatter): String = format(formatter)

/** A date and time as booking screens show them, e.g. "Jan 5, 2024, 9:30 AM". */
fun defaultDateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
