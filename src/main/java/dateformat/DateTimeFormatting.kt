package dateformat

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun ZonedDateTime.formatDateTime(formatter: DateTimeFormatter): String = format(formatter)

fun ZonedDateTime.formatTime(formatter: DateTimeFormatter): String = format(formatter)

fun LocalDate.formatDate(formatter: DateTimeFormatter): String = format(formatter)
