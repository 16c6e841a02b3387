package timeconversion

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

/** The instant of this device-local date-time, as the booking API takes it. */
fun LocalDateTime.toApiDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())

/** The device-local time of day of this instant. */
fun Date.toPlainTime(): LocalTime = toInstant().atZone(ZoneId.systemDefault()).toLocalTime()
