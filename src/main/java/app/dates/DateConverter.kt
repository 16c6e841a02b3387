package app.dates

import dateformat.DateFormats
import java.util.Date

object DateConverter {
    /** The date as the API writes it */
    fun toDate(date: Date): String = DateFormats.ISO_DATETIME_FORMAT.format(date)
}
