/*
 * Turns the selected gym id into gym info through GetGymInfo, either as a single suspending fetch
 * or as a Flow driven by the id Flow.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.model.FlowUseCase
import app.model.LocationInfoEntity
import kotlinx.coroutines.flow.Flow

class GetSelectedGymInfo(
    private val getSelectedGymId: GetSelectedGymId,
    private val getGymInfo: GetGymInfo,
) : FlowUseCase<Unit, LocationInfoEntity> {

    suspend fun loadGymInfo(): LocationInfoEntity {
        return getGymInfo.fetchGymInfo(getSelectedGymId.getGymId())
    }

    override fun invoke(param: Unit?): Flow<LocationInfoEntity> {
        // The whole id Flow is handed over, not one id, so GetGymInfo sees each id change.
        return getGymInfo.invoke(getSelectedGymId())
    }
}
