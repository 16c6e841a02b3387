/*
 * Removes an entry from a class waitlist when the returned flow is collected. It clears cached gym
 * members before emitting the booking service's result.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.FlowUseCase
import app.cancellation.CancelWaitlistParams
import app.favorites.GymMemberRepository
import remote.service.ClassBookingService

class CancelWaitlist(
    private val classService: ClassBookingService,
    private val homeModuleRepo: GymMemberRepository
) : FlowUseCase<CancelWaitlistParams, Boolean> {

    override operator fun invoke(param: CancelWaitlistParams?): Flow<Boolean> {
        // A null param throws on invoke, before any flow is built.
        if (param == null) throw IllegalArgumentException()
        return flow {
            val wasRemoved = classService.removeFromWaitlist(param.waitlistId, param.classId)
            // This clear runs whatever the removal outcome was.
            homeModuleRepo.clearGymMembers()
            emit(wasRemoved)
        }
    }
}
