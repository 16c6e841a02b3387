package com.weldaza.fma.feature.common.text

import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Parses this string as a date with the first of [formatters] that fits, or null when none does.
 */
fun String.toLocalDate(vararg formatters: DateTimeFormatter): LocalDate? =
    formatters.firstNotNullOfOrNull { formatter ->
        try {
            LocalDate.parse(this, formatter)
        } catch (e: DateTimeParseException) {
            null
        }
    }

object StringUtils {

    fun toLocalDate(text: String, vararg formatters: DateTimeFormatter): LocalDate? = text.toLocalDate(*formatters)

    /**
     * Parses a local date-time and places it in the time zone [timeZoneId]; null when either is invalid.
     */
    fun toZonedDateTime(text: String, formatter: DateTimeFormatter, timeZoneId: String?): ZonedDateTime? {
        if (timeZoneId == null) return null
        return try {
            LocalDateTime.parse(text, formatter).atZone(ZoneId.of(timeZoneId))
        } catch (e: DateTimeException) {
            null
        }
    }

    /**
     * The first letter of [name], upper-cased, or an empty string.
     */
    fun initial(name: String): String = name.take(1).uppercase()

    /** [name] with its first letter upper-case and the rest lower-case. */
    fun normalize(name: String): String = name.lowercase().replaceFirstChar { it.titlecase() }
}
