package formatting

import java.text.DateFormat

object Formatters {
    /** A date as the user's locale writes it, e.g. "Jan 5, 2024". */
    val date: DateFormat get() = DateFormat.getDateInstance(DateFormat.MEDIUM)
}
