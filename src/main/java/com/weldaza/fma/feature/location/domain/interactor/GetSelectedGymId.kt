package com.weldaza.fma.feature.location.domain.interactor

import app.gym.GymIdStorage
import app.model.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetSelectedGymId(
    private val gymIdStorage: GymIdStorage,
) : FlowUseCase<Unit, Long> {

    fun getGymId(): Long = gymIdStorage.getGymId()
    override fun invoke(param: Unit?): Flow<Long> {
        return gymIdStorage.observeGymId()
    }
}
