/*
 * For a request holding a class instance id, calls the booking service's dropClass for that
 * instance and then clears the gym member repository's stored members. A null request throws
 * IllegalArgumentException.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import app.favorites.GymMemberRepository
import app.request.WaitlistRequest
import remote.service.ClassBookingService

@StabilityInferred(parameters = 0)
class AddClientToWaitlist(
    private val classService: ClassBookingService,
    private val homeModuleRepo: GymMemberRepository
) : AsyncFunction<WaitlistRequest?, Unit> {

    override suspend fun invoke(param: WaitlistRequest?) {
        param ?: throw IllegalArgumentException()
        classService.dropClass(param.classInstanceId)
        // Clearing runs only after the service call returns, so if that call throws, the members
        // stay in place.
        homeModuleRepo.clearGymMembers()
    }
}
