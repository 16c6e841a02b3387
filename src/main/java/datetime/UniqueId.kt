package datetime

import java.time.ZonedDateTime

/**
 * An id for a calendar event that starts at this instant.
 */
fun ZonedDateTime.toUniqueId(): String = toInstant().toEpochMilli().toString()
