/*
 * Turns a flow of cache results into a flow of province lists. Each collect runs the upstream
 * through a new ProvincesMappingCollector, which converts every result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheItem
import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.Province2

class ProvincesFromCacheFlow(
    private val upstream: Flow<CacheResult<List<CacheItem>>>
) : Flow<List<Province2>> {
    override suspend fun collect(collector: FlowCollector<List<Province2>>) {
        upstream.collect(ProvincesMappingCollector(collector))
    }
}
