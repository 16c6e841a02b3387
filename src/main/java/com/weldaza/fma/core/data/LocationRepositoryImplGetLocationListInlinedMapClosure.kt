/*
 * Presents the location-list cache flow as a Flow of List of Location. Each collect re-collects
 * the source through a new LocationListMapCollector, which turns a cache miss into an empty list
 * rather than an error.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.LocationListEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.Location

class LocationRepositoryImplGetLocationListInlinedMapClosure(
    private val source: Flow<CacheResult<List<LocationListEntity>>>
) : Flow<List<Location>> {

    override suspend fun collect(collector: FlowCollector<List<Location>>) {
        source.collect(LocationListMapCollector(collector))
    }
}
