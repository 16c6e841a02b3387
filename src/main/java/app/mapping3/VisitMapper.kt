/*
 * Builds cancellation parameters from a visit, with the appointment, class and waitlist forms each
 * taking their ids from the visit's location and details.
 */
package app.mapping3

import app.cancellation.CancelAppointmentParams
import app.cancellation.CancelClassParams
import app.cancellation.CancelWaitlistParams
import app.model.VisitDetails
import app.model.VisitEntity
import app.model.WaitlistStatus

fun VisitEntity.toVisitKey(): CancelAppointmentParams {
    return CancelAppointmentParams(
        appointmentId = siteVisitId,
        locationId = location.siteLocationId.toString()
    )
}

/**
 * classId is filled from the location's siteId as a string.
 */
fun VisitEntity.toVisitReference(): CancelClassParams {
    return CancelClassParams(
        classId = this.location.siteId.toString(),
        visitId = this.siteVisitId
    )
}

/**
 * Only a class visit whose waitlisting is Waitlist with a non-null entity id succeeds, and any
 * other visit throws IllegalStateException.
 */
fun VisitEntity.toVisitWithPayment(): CancelWaitlistParams {
    val classDetails = (this.details as? VisitDetails.ClassVisitDetails)
        ?: throw IllegalStateException()
    val waitlistId = (classDetails.classDetails.waitlisting as? WaitlistStatus.Waitlist)
        ?.entity?.id
        ?: throw IllegalStateException()
    return CancelWaitlistParams(
        waitlistId = waitlistId,
        classId = this.location.siteId.toString(),
    )
}
