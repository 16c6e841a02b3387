/*
 * Forwards one LocationInfoEntity per cache result. A cached LocationEntity is converted with
 * toPromoGroup. Any other result asks the repository's getLocationNetwork for the location id
 * given at construction.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import storage.LocationEntity
import kotlinx.coroutines.flow.FlowCollector
import app.mapping3.toPromoGroup
import model.LocationInfoEntity

class LocationInfoFallbackCollector(
    private val downstream: FlowCollector<LocationInfoEntity>,
    private val repository: LocationRepositoryImpl,
    private val locationId: Int
) : FlowCollector<CacheResult<LocationEntity>> {

    override suspend fun emit(value: CacheResult<LocationEntity>) {
        // Uses the cached location if present, otherwise fetches it
        val location = when (value) {
            is CacheResult.Success -> value.value.toPromoGroup()
            else -> repository.getLocationNetwork(locationId)
        }
        // Both branches meet here, so exactly one value goes downstream for each cache result.
        downstream.emit(location)
    }


}
