/*
 * Presents the location cache flow as a Flow of LocationInfoEntity. Each collect re-collects the
 * source through a new LocationInfoMapCollector, which throws on any non-Success result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import storage.LocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LocationInfoEntity

class LocationRepositoryImplGetLocationInlinedMapClosure(
    private val source: Flow<CacheResult<LocationEntity>>
) : Flow<LocationInfoEntity> {

    override suspend fun collect(collector: FlowCollector<LocationInfoEntity>) {
        source.collect(LocationInfoMapCollector(collector))
    }
}
