/*
 * Calls getClassEnrollment with the schedule id from the request, the selected Connect user id and
 * the selected location's subscriber id, and returns the repository's SubmitState unchanged.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.EnrollmentRequest
import app.favorites.EnrollmentRepository
import app.model.AsyncFunction
import app.model.SubmitState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** Books the selected user into every session of an enrollment at the selected location. */
class BookEnrollment(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedConnectUserId: GetSelectedConnectUserId,
) : AsyncFunction<EnrollmentRequest, SubmitState> {
    override suspend fun invoke(param: EnrollmentRequest?): SubmitState {
        // A null request throws IllegalArgumentException before any repository call.
        val request = param ?: throw IllegalArgumentException("Missing param")
        return enrollmentRepository.getClassEnrollment(
            request.classScheduleId,
            getSelectedConnectUserId().value,
            getSelectedLocationSubscriberId.asSuspending().value
        )
    }
}
