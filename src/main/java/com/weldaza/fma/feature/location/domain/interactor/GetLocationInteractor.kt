/*
 * Reads the global settings entity for the id returned by getOwnerId, converted to Int, either
 * once by suspending or as a Flow.
 */
package com.weldaza.fma.feature.location.domain.interactor

import kotlinx.coroutines.flow.Flow
import app.model.GlobalSettingsEntity
import app.model.Invokable
import app.prefs.CountSource
import app.favorites.GlobalSettingsRepository

class GetLocationInteractor(
    private val locationRepository: GlobalSettingsRepository,
    private val getOwnerId: CountSource,
) : Invokable<Unit, Flow<GlobalSettingsEntity>> {

    suspend fun loadLocation(): GlobalSettingsEntity {
        return locationRepository.getGlobalSettingsSuspend(getOwnerId().toInt())
    }

    /**
     * The Unit param is ignored, and getOwnerId is called at each invoke, so each Flow uses the id
     * current at that moment.
     */
    override fun invoke(param: Unit?): Flow<GlobalSettingsEntity> {
        return locationRepository.getGlobalSettings(getOwnerId().toInt())
    }
}
