/*
 * Maps the owner's location list to a LocationMode, one for each list the repository emits.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.favorites.GlobalSettingsRepository
import app.location2.LocationMode
import app.model.FlowUseCase
import app.params.FindWapLocationsParam
import app.prefs.CountSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the app's owner has a single location (no location picker then). */
class GetLocationMode(
    private val getOwnerId: CountSource,
    private val locationRepository: GlobalSettingsRepository,
) : FlowUseCase<Unit, LocationMode> {
    /**
     * The owner id is read once per invoke. A list of 0 locations, or of 2 or more, gives
     * isSingleLocation false.
     */
    override fun invoke(param: Unit?): Flow<LocationMode> =
        locationRepository.getLocationList(FindWapLocationsParam(ownerId = getOwnerId()))
            .map { LocationMode(isSingleLocation = it.size == 1) }
}
