package app.util

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object TimeFormatUtils {

    /**
     * The short name of the time zone [zoneId] at [dateTime] (e.g. "PST"), or null when there is no zone.
     */
    @JvmStatic
    fun formatLocal(dateTime: LocalDateTime, zoneId: String?): String? =
        zoneId?.let { dateTime.atZone(ZoneId.of(it)).format(DateTimeFormatter.ofPattern("zzz")) }

    /** The short name of [dateTime]'s time zone (e.g. "PST"). */
    @JvmStatic
    fun getTimeZoneLabel(dateTime: ZonedDateTime): String? = formatLocal(dateTime.toLocalDateTime(), dateTime.zone.id)
}
