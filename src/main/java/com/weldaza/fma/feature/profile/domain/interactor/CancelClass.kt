/*
 * Cancels a class visit through the booking service when the returned flow is collected. It then
 * clears cached gym members and emits the service's result.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.FlowUseCase
import app.cancellation.CancelClassParams
import app.favorites.GymMemberRepository
import remote.service.ClassBookingService

class CancelClass(
    private val classService: ClassBookingService,
    private val homeModuleRepo: GymMemberRepository
) : FlowUseCase<CancelClassParams, Boolean> {

    override operator fun invoke(param: CancelClassParams?): Flow<Boolean> {
        if (param == null) throw IllegalArgumentException()
        return flow {
            val wasCancelled = classService.cancelVisit(param.visitId, param.classId)
            // Unlike appointment cancellation, the cache is cleared whether or not the cancel
            // succeeded.
            homeModuleRepo.clearGymMembers()
            emit(wasCancelled)
        }
    }
}
