/*
 * Turns a page request into a repository query for the current owner, returning either a flow of
 * location lists or one suspended load. Both paths read the owner id fresh on each call and map
 * the request the same way.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import kotlinx.coroutines.flow.Flow
import app.model.FlowUseCase
import app.model.LocationEntity2
import navigation.LocationsPageParam
import app.prefs.CountSource
import app.params.FindWapLocationsParam
import app.favorites.GlobalSettingsRepository

class GetLocationsPage(
    private val getOwnerId: CountSource,
    private val locationRepository: GlobalSettingsRepository,
) : FlowUseCase<LocationsPageParam, List<LocationEntity2>> {

    override fun invoke(param: LocationsPageParam?): Flow<List<LocationEntity2>> {
        // A null request is rejected, not defaulted.
        if (param == null) throw IllegalArgumentException()
        // A missing count means no limit: count = null becomes Int.MAX_VALUE.
        val params = FindWapLocationsParam(
            ownerId = getOwnerId.invoke(),
            count = param.count ?: Int.MAX_VALUE,
            sortOrder = param.sortOrder,
        )
        return locationRepository.getLocationList(params)
    }

    suspend fun loadLocationsPage(param: LocationsPageParam): List<LocationEntity2> {
        val params = FindWapLocationsParam(
            ownerId = getOwnerId.invoke(),
            count = param.count ?: Int.MAX_VALUE,
            sortOrder = param.sortOrder,
        )
        return locationRepository.getLocationListSuspend(params)
    }
}
