package calendar

/**
 * An event to put in a device calendar.
 */
data class CalendarEvent(
    val title: String,
    val addInfo: String,
    val location: String,
    val isTbd: Boolean,
    val startMillis: Long,
    val endMillis: Long,
    val uniqueId: String
)
