/*
 * Declares suspending calls that count available slots for a session type, staff member and site,
 * and that book one appointment.
 */
package app.favorites

import app.model.AppointmentResult
import java.util.Date

interface AppointmentRepository {
    suspend fun getAvailableSlotCount(sessionTypeId: String, staffId: String, siteId: String): Int

    /**
     * Every identifier is passed as a String, the time range as two java.util.Date values, and the
     * result comes back as an AppointmentResult.
     */
    suspend fun bookAppointment(
        sessionTypeId: String,
        staffId: String,
        startTime: Date,
        endTime: Date,
        notes: String,
        userId: String,
        locationId: String,
        siteId: String
    ): AppointmentResult
}
