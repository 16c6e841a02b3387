package calendar

/**
 * A calendar of the device that events can be added to.
 */
data class Calendar(val id: Long, val name: String)
