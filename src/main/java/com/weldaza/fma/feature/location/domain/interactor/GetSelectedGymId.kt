/*
 * Reads the stored gym id, either once on request or as a Flow that follows each change in
 * storage.
 */
package com.weldaza.fma.feature.location.domain.interactor

import storage.GymIdStorage
import app.model.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetSelectedGymId(
    private val gymIdStorage: GymIdStorage,
) : FlowUseCase<Unit, Long> {

    fun getGymId(): Long = gymIdStorage.gymId
    override fun invoke(param: Unit?): Flow<Long> {
        return gymIdStorage.observeGymId()
    }
}
