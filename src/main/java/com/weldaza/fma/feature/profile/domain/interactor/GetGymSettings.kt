/*
 * Exposes the selected gym's settings in two ways: a one-off suspending read that loads the gym
 * info once, and a flow that maps each emitted gym info to its settings. The Unit parameter is
 * ignored.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model.FlowUseCase
import app.model.GymSettings2

class GetGymSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo
) : FlowUseCase<Unit, GymSettings2> {

    suspend fun asSuspending(): GymSettings2 {
        val gymInfo = getSelectedGymInfo.loadGymInfo()
        return gymInfo.settings
    }

    override operator fun invoke(param: Unit?): Flow<GymSettings2> {
        return getSelectedGymInfo.invoke().map {
            it.settings
        }
    }
}
