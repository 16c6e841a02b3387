/*
 * Maps each cached list of LocationListEntity to a list of Location, converting element by element
 * with toLocalRecord. It then forwards that list to the wrapped collector.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.LocationListEntity
import kotlinx.coroutines.flow.FlowCollector
import app.mapping3.toLocalRecord
import model.Location

class LocationListMapCollector(
    private val downstream: FlowCollector<List<Location>>
) : FlowCollector<CacheResult<List<LocationListEntity>>> {

    override suspend fun emit(value: CacheResult<List<LocationListEntity>>) {
        // A cache miss yields an empty list
        val localLocations = when (value) {
            is CacheResult.Success -> value.value.map { it.toLocalRecord() }
            else -> emptyList()
        }
        // Exactly one list goes downstream per upstream value, in the same element order as the
        // input.
        downstream.emit(localLocations)
    }
}
