/*
 * Converts an AppointmentDetails into an AppointmentDetailsEntity. A missing visitDataId becomes
 * 0, missing notes become an empty string, and three cancellability flags collapse into one
 * status.
 */
package app.mapping3

import app.model.AppointmentDetailsEntity
import app.model.CancellabilityStatus
import com.weldaza.fma.core.data.remote.model.AppointmentDetails

fun AppointmentDetails.toAppointment(): AppointmentDetailsEntity {
    return AppointmentDetailsEntity(
        appointmentTypeId = appointmentTypeId,
        visitDataId = visitDataId ?: 0,
        cancellabilityStatus = when {
            // Flags are checked in order, so early-cancellable wins over late; with no flag set
            // the status is AllowedStatus.
            isEarlyCancellable -> CancellabilityStatus.AllowedStatus
            isLateCancellable -> CancellabilityStatus.RestrictedStatus
            isNotCancellable -> CancellabilityStatus.BlockedStatus
            else -> CancellabilityStatus.AllowedStatus
        },
        notes = notes ?: ""
    )
}
