/*
 * Declares one suspending call that takes an appointment id, user id and site id and returns a
 * Boolean.
 */
package remote.service

interface AppointmentService {
    suspend fun cancelAppointment(appointmentId: Long, userId: String, siteId: String): Boolean
}
