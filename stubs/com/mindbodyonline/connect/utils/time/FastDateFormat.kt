// Stand-in for the maker's library com.mindbodyonline.connect.utils.time (not available here).
package com.mindbodyonline.connect.utils.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A thread-safe date format: each call uses its own SimpleDateFormat. */
class FastDateFormat private constructor(private val pattern: String, private val locale: Locale) {
    fun format(date: Date): String = SimpleDateFormat(pattern, locale).format(date)

    fun parse(source: String): Date? = SimpleDateFormat(pattern, locale).parse(source)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getInstance(pattern: String, locale: Locale = Locale.getDefault()) = FastDateFormat(pattern, locale)
    }
}
