package com.weldaza.fma.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

object DateFormatter {

    /**
     * Keys are matched by exact Locale equality, so a locale not listed here, such as zh_TW, keeps
     * its own format.
     */
    private val localeFormatOverrides = mapOf(
        Locale.CANADA_FRENCH to Locale.FRENCH,
        Locale.CHINA to Locale.UK,
        Locale.CHINESE to Locale.UK,
        Locale.SIMPLIFIED_CHINESE to Locale.UK,
        Locale.KOREA to Locale.UK,
        Locale.KOREAN to Locale.UK
    )

    /**
     * Formats a date as yyyy-MM-dd.
     *
     * @param date Date to be formatted.
     * @return The date formatted as a string.
     */
    @JvmStatic
    fun formatDate(date: Date): String {
        // A new SimpleDateFormat on every call, because instances are not thread-safe; Locale.US
        // keeps ASCII digits whatever the device locale.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    /**
     * Formats time of day as HH:mm:ss.
     *
     * @param date Date to be formatted.
     * @return The time of day formatted as a string.
     */
    @JvmStatic
    fun formatTime(date: Date): String {
        return SimpleDateFormat("HH:mm:ss", Locale.US).format(date)
    }

    /**
     * Get a localized day of the week.
     * @param dayNumber days after Saturday, like 1 = Sunday and 7 = Saturday
     * @return The localized day name.
     */
    @JvmStatic
    fun getDayName(dayNumber: Int): String {
        val cal = Calendar.getInstance()
        // Calendar months are zero-based, so 7 is August. Adding 1 gives Sunday the 7th and adding
        // 7 gives Saturday the 13th; 0 also gives Saturday.
        cal.set(2011, 7, 6, 0, 0, 0) // August 6, 2011 is a Saturday.
        cal.add(Calendar.DAY_OF_MONTH, dayNumber)
        // %tA names the day in the default locale.
        return String.format("%tA", cal)
    }

    /**
     * Get a localized abbreviated day of the week.
     * @param dayNumber days after Saturday, like 1 = Sunday and 7 = Saturday
     * @return The localized abbreviated day name.
     */
    @JvmStatic
    fun getShortDayName(dayNumber: Int): String {
        val cal = Calendar.getInstance()
        // Same base date as getDayName, so both map a given number to the same day.
        cal.set(2011, 7, 6, 0, 0, 0) // August 6, 2011 is a Saturday.
        cal.add(Calendar.DAY_OF_MONTH, dayNumber)
        return String.format("%ta", cal)
    }

    /**
     * This method will return a short time DateFormat for the present locale, unless the
     * device locale has an override locale for the time format.
     *
     * @return DateFormat configured for time in the present locale.
     */
    @JvmStatic
    fun getShortTimeFormat(): DateFormat {
        // Search for preset overriding for this locale
        val overrideLocale: Locale? = localeFormatOverrides.get(Locale.getDefault())
        var mDateFormat: DateFormat? =
                if (overrideLocale != null) {
                        DateFormat.getTimeInstance(DateFormat.SHORT, overrideLocale)
                } else {
                        null
                }
        // Display as per present system locale
        if (mDateFormat == null) {
                mDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        }
        return mDateFormat;
    }

    @JvmStatic
    fun formatDate(date: LocalDate, formatter: DateTimeFormatter): String = date.format(formatter)

    @JvmStatic
    fun formatDate(date: ZonedDateTime, formatter: DateTimeFormatter): String = date.format(formatter)

    @JvmStatic
    fun formatDateTime(dateTime: ZonedDateTime, formatter: DateTimeFormatter): String = dateTime.format(formatter)

    @JvmStatic
    fun formatLocalDate(dateTime: LocalDateTime, formatter: DateTimeFormatter): String = dateTime.format(formatter)

    /**
     * Formats a time of day the way it is written in [region] (a country code), or in the device locale.
     */
    @JvmStatic
    fun formatLocalTime(dateTime: LocalDateTime, region: String?): String {
        // The region replaces only the country and the device language is kept: region "GB" on an
        // en_US device formats as en_GB.
        val locale = region?.let { Locale(Locale.getDefault().language, it) } ?: Locale.getDefault()
        return dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale))
    }

    @JvmStatic
    fun formatTime(dateTime: ZonedDateTime): String =
        dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

    @JvmStatic
    fun formatTime(dateTime: ZonedDateTime, formatter: DateTimeFormatter): String = dateTime.format(formatter)

    /** An enrollment's dates: "Dec 12, 2026 - Jan 9, 2027". */
    @JvmStatic
    fun formatDateRange(start: LocalDate, end: LocalDate): String =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).let { "${start.format(it)} - ${end.format(it)}" }

    /** An enrollment's session hours: "9:00 AM - 11:00 AM" (the times are the location [gymName]'s own). */
    @JvmStatic
    fun formatTimeRange(start: LocalDateTime, end: LocalTime, @Suppress("UNUSED_PARAMETER") gymName: String?): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).let { "${start.format(it)} - ${end.format(it)}" }
}
