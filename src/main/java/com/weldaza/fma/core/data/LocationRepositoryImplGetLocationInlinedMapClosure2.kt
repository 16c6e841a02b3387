/*
 * Presents the location cache flow as a Flow of LocationInfoEntity. The source is collected
 * through a LocationInfoFallbackCollector, so a non-Success cache result triggers a network fetch
 * for locationId instead of an exception.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import storage.LocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LocationInfoEntity

class LocationRepositoryImplGetLocationInlinedMapClosure2(
    private val source: Flow<CacheResult<LocationEntity>>,
    private val repository: LocationRepositoryImpl,
    private val locationId: Int,
) : Flow<LocationInfoEntity> {

    override suspend fun collect(collector: FlowCollector<LocationInfoEntity>) {
        source.collect(LocationInfoFallbackCollector(collector, repository, locationId))
    }

}
