/*
 * Turns a flow of cache results into a flow of country lists. Each collect runs the upstream
 * through a new CountriesMappingCollector, which converts every emitted result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheLocation
import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.CountryEntity

class CountriesFromCacheFlow(
    private val upstream: Flow<CacheResult<List<CacheLocation>>>
) : Flow<List<CountryEntity>> {
    override suspend fun collect(collector: FlowCollector<List<CountryEntity>>) {
        upstream.collect(CountriesMappingCollector(collector))
    }
}
