/*
 * For a request holding a class instance id, calls the booking service's unbookClass for that
 * instance and then clears the gym member repository's stored members. A null request throws
 * IllegalArgumentException.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import app.favorites.GymMemberRepository
import app.request.ClientClassRequest
import remote.service.ClassBookingService

@StabilityInferred(parameters = 0)
class AddClientToClass(
    private val classService: ClassBookingService,
    private val homeModuleRepo: GymMemberRepository
) : AsyncFunction<ClientClassRequest?, Unit> {

    override suspend fun invoke(param: ClientClassRequest?) {
        param ?: throw IllegalArgumentException()
        classService.unbookClass(param.classInstanceId)
        // Clearing runs only after the service call returns, so if that call throws, the members
        // stay in place.
        homeModuleRepo.clearGymMembers()
    }
}
