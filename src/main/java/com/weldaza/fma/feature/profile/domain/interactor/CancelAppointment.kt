/*
 * Cancels an appointment for the selected user and emits whether the service reported success.
 * Work runs only when the returned flow is collected: the selected identity is resolved into an
 * IdentityUserId and sent with the appointment and location ids. Cached gym members are cleared
 * only on success.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.FlowUseCase
import app.cancellation.CancelAppointmentParams
import app.favorites.GymMemberRepository
import remote.service.AppointmentService

class CancelAppointment(
    private val appointmentService: AppointmentService,
    private val homeModuleRepo: GymMemberRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo
) : FlowUseCase<CancelAppointmentParams, Boolean> {

    override operator fun invoke(param: CancelAppointmentParams?): Flow<Boolean> {
        // A null param fails as soon as invoke is called, not when the flow is collected.
        if (param == null) throw IllegalArgumentException()
        return flow {
            val result = getSelectedUserIdentityInfo()
            val identityId = IdentityUserId.fromString(result?.identityUserId)
            val wasCancelled = appointmentService.cancelAppointment(
                appointmentId = param.appointmentId,
                userId = identityId.value,
                siteId = param.locationId
            )
            // A failed cancel leaves the cached gym members in place.
            if (wasCancelled) {
                homeModuleRepo.clearGymMembers()
            }
            emit(wasCancelled)
        }
    }
}
