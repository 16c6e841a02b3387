/*
 * Converts each cache result into a country list and passes it downstream. A success maps its
 * cached locations with toLocations, and any other result becomes an empty list, so failures reach
 * collectors as no countries rather than as an exception.
 */
package com.weldaza.fma.core.data

import cache.mapping.toLocations
import com.weldaza.fma.core.data.cache.CacheLocation
import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import app.model.CountryEntity

class CountriesMappingCollector(
    private val collector: FlowCollector<List<CountryEntity>>
) : FlowCollector<CacheResult<List<CacheLocation>>> {
    override suspend fun emit(value: CacheResult<List<CacheLocation>>) {
        val result = when(value) {
            is CacheResult.CacheResultSuccess -> value.value.toLocations()
            else -> emptyList()
        }
        collector.emit(result)
    }
}
