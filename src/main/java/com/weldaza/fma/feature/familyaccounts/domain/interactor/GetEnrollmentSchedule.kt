/*
 * Loads an enrollment's sessions from the repository by schedule id, scoped to the selected
 * location's subscriber id.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.favorites.EnrollmentRepository
import app.model.AsyncFunction
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** The sessions of an enrollment (by class schedule id) at the selected location. */
class GetEnrollmentSchedule(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : AsyncFunction<String, List<EnrollmentSchedule>> {
    /**
     * POSViewModel passes ClassSchedule.id as text. A null param throws "Missing param", which
     * that view model's runCatching delivers to onError.
     */
    override suspend fun invoke(param: String?): List<EnrollmentSchedule> = enrollmentRepository.getEnrollmentSchedule(
        param ?: throw IllegalArgumentException("Missing param"),
        getSelectedLocationSubscriberId.asSuspending().value
    )
}
