/*
 * Input for cancelling an appointment at a location. reason is optional and defaults to null.
 */
package app.cancellation

data class CancelAppointmentParams(
    val appointmentId: Long,
    val locationId: String,
    val reason: String? = null
)
