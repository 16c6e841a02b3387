package expiry

import java.time.YearMonth

/** Whether a card that expires at the end of [month] (1-12) of [year] has expired. */
fun isExpired(month: String, year: String): Boolean = YearMonth.of(year.toInt(), month.toInt()).isBefore(YearMonth.now())
