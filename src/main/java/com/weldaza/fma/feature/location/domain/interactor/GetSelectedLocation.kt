/*
 * Finds the location whose id matches the selected gym id within the owner's location list. If no
 * location matches, it falls back to the last entry. An empty list makes last() throw
 * NoSuchElementException.
 */
package com.weldaza.fma.feature.location.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.GlobalSettingsRepository
import app.model.FlowUseCase
import app.model.LocationEntity2
import app.params.FindWapLocationsParam
import app.prefs.CountSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@StabilityInferred(parameters = 0)
class GetSelectedLocation(
    private val getOwnerId: CountSource,
    private val locationRepository: GlobalSettingsRepository,
    private val getSelectedGymId: GetSelectedGymId,
) : FlowUseCase<Unit, LocationEntity2> {

    suspend fun asSuspending(): LocationEntity2 {
        // The selected id and the owner's list are each read once per call. The match is computed
        // from that single snapshot.
        val selectedGymId = getSelectedGymId.getGymId()
        val locations = locationRepository.getLocationListSuspend(
            FindWapLocationsParam(ownerId = getOwnerId())
        )
        return locations.firstOrNull { it.id == selectedGymId }
            ?: locations.last()
    }

    override fun invoke(param: Unit?): Flow<LocationEntity2> {
        // combine emits only after both flows have emitted at least once, and then again whenever
        // either one changes. The owner id is read once, when invoke is called.
        return getSelectedGymId().combine(
            locationRepository.getLocationList(
                params = FindWapLocationsParam(ownerId = getOwnerId())
            )
        ) { gymId, locations ->
            locations.firstOrNull { it.id == gymId }
                ?: locations.last()
        }
    }
}
