/*
 * Converts a REST appointment into the app's Appointment model, building nested program, session
 * type, staff and location objects that carry only an id.
 */
package app.mapping3

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.Program
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.mindbodyonline.domain.apiModels.RestAppointment

fun RestAppointment.toAppointment(): Appointment {
    return Appointment(
        id = id.toLong(),
        program = Program().apply {
            // A missing id stays null through the safe call, which leaves an object with a null id
            // rather than no object; the client id and both times also stay null when absent.
            id = this@toAppointment.programId?.toInt()
        },
        sessionType = SessionType().apply {
            id = this@toAppointment.appointmentTypeId?.toInt()
        },
        staff = Staff().apply {
            id = this@toAppointment.staffId?.toLong()
        },
        location = Location(
            id = locationId?.toInt(),
        ),
        clientId = clientId?.let { SubscriberClientId.from(it) },
        startDateTime = timeRange?.startTime,
        endDateTime = timeRange?.endTime,
    )
}
