package datetime

import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A visit's length and time span as the schedule shows them. */
object DurationFormatter {
  private val time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

  /** "60 min", or "60 minutes" as the [isDurationDescription] read aloud. */
  fun format(start: ZonedDateTime, end: ZonedDateTime, isDurationDescription: Boolean = false): String {
    val minutes = Duration.between(start, end).toMinutes()
    return if (isDurationDescription) "$minutes minutes" else "$minutes min"
  }

  /** "9:00 AM - 10:00 AM". */
  fun timeRange(start: ZonedDateTime, end: ZonedDateTime): String = "${start.format(time)} - ${end.format(time)}"
}
