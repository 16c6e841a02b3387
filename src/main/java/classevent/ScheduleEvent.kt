package classevent

/** A booking or cancellation of the class details screen that failed or is not allowed. */
sealed class ScheduleEvent {
    object BookingFailed : ScheduleEvent()
    object CancellationFailed : ScheduleEvent()
    data class CancellationNotAllowed(val phone: String) : ScheduleEvent()
}
