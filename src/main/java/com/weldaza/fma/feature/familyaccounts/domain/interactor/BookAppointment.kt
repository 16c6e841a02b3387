/*
 * Turns a BookAppointmentParam into one repository booking call. The request's fields pass
 * straight through, while the user id and subscriber id are looked up from other interactors at
 * call time, so a booking follows whichever user and location are selected then.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.BookAppointmentParam
import app.favorites.AppointmentRepository
import app.model.AppointmentResult
import app.model.AsyncFunction
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** Books an appointment for the selected user (the signed-in one or a family member) at the selected location's site. */
class BookAppointment(
    private val appointmentRepository: AppointmentRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : AsyncFunction<BookAppointmentParam, AppointmentResult> {
    override suspend fun invoke(param: BookAppointmentParam?): AppointmentResult {
        // A null param throws before any lookup.
        val request = param ?: throw IllegalArgumentException("Missing param")
        // Without a selected identity user, nothing is booked and the subscriber id is never
        // fetched.
        val userId = getSelectedIdentityUserId() ?: throw IllegalStateException("No user is signed in")
        // A null locationId is sent as an empty string.
        return appointmentRepository.bookAppointment(
            request.sessionTypeId,
            request.staffId,
            request.startTime,
            request.endTime,
            request.notes,
            userId.value,
            request.locationId.orEmpty(),
            getSelectedLocationSubscriberId.asSuspending().value
        )
    }
}
