// Stand-in for the maker's library com.mindbodyonline.connect.utils.time (not available here).
package com.mindbodyonline.connect.utils.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A thread-safe date format: each call uses its own SimpleDateFormat. */
class FastDateFormat private constructor(private val pattern: String, private val locale: Locale) {
    /** The date in this format; no date formats as "". */
    fun format(date: Date?): String = date?.let { SimpleDateFormat(pattern, locale).format(it) }.orEmpty()

    fun parse(source: String): Date? = SimpleDateFormat(pattern, locale).parse(source)

    companion object {
        const val SHORT = DateFormat.SHORT

        /** The default locale's date format of [style] (e.g. [SHORT]). */
        @JvmStatic
        fun getDateInstance(style: Int) =
            FastDateFormat((DateFormat.getDateInstance(style, Locale.getDefault()) as SimpleDateFormat).toPattern(), Locale.getDefault())

        @JvmStatic
        @JvmOverloads
        fun getInstance(pattern: String, locale: Locale = Locale.getDefault()) = FastDateFormat(pattern, locale)
    }
}
