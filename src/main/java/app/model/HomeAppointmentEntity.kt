/*
 * Groups one appointment instance's name, slot, duration, location and assigned staff.
 */
package app.model

data class HomeAppointmentEntity(
    val appointmentInstanceId: Long,
    val name: String,
    val date: ScheduleSlot,
    val durationInMinutes: Int,
    val location: HomeLocationEntity,
    val staff: StaffAssignment,
)
