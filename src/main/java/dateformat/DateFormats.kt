package dateformat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Locale

/**
 * The date formats of the app: server date strings and the formats dates are shown in.
 */
object DateFormats {

    private const val ISO_DATETIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    private const val ISO_DATE_PATTERN = "yyyy-MM-dd"

    /** A date format for `java.util.Date`; parsing a nullable string yields null for a missing or malformed one. */
    class DatePattern(private val pattern: String) {
        fun format(date: Date): String = SimpleDateFormat(pattern, Locale.US).format(date)

        fun parse(text: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)!!

        @JvmName("parseOrNull")
        fun parse(text: String?): Date? = text?.let {
            try {
                SimpleDateFormat(pattern, Locale.US).parse(it)
            } catch (e: ParseException) {
                null
            }
        }
    }

    @JvmField
    val ISO_DATETIME_FORMAT = DatePattern(ISO_DATETIME_PATTERN)

    @JvmField
    val DEFAULT = ISO_DATETIME_FORMAT

    /** Shown dates, e.g. in share messages */
    val dateFormat: DateTimeFormatter get() = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    /** Shown times of day, e.g. an appointment's start times */
    @JvmStatic
    val timeFormatter: DateTimeFormatter get() = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    @JvmStatic
    fun dateFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern(ISO_DATE_PATTERN)

    @JvmStatic
    fun dateTimeFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern(ISO_DATETIME_PATTERN)

    @JvmStatic
    fun primaryFormat(): DateTimeFormatter = dateTimeFormat()

    @JvmStatic
    fun secondaryFormat(): DateTimeFormatter = dateFormat()

    @JvmStatic
    fun birthDateFormat(): DateTimeFormatter = dateFormat()

    @JvmStatic
    fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    @JvmStatic
    fun defaultPattern(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    /** The day of a visit, e.g. "Monday, January 5, 2024" */
    @JvmStatic
    fun scheduleFormat(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)

    @JvmStatic
    fun timeFormat(): DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
}
