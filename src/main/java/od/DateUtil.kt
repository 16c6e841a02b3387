/*
 * Holds one timestamp pattern, with milliseconds and zone offset, and its DatePattern.
 */
package od

import dateformat.DateFormats

object DateUtil {
    const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    val yyyyMMddTHHmmssSSSZFM2 = DateFormats.DatePattern(PATTERN)
}
