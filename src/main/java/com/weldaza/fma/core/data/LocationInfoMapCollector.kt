/*
 * Converts each cached LocationEntity to a LocationInfoEntity with toPromoGroup and forwards it to
 * the wrapped collector.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import storage.LocationEntity
import kotlinx.coroutines.flow.FlowCollector
import app.mapping3.toPromoGroup
import model.LocationInfoEntity

class LocationInfoMapCollector(
    private val downstream: FlowCollector<LocationInfoEntity>
) : FlowCollector<CacheResult<LocationEntity>> {

    override suspend fun emit(value: CacheResult<LocationEntity>) {
        // Unlike LocationInfoFallbackCollector, a non-Success result is not fetched; it throws and
        // ends collection.
        when (value) {
            is CacheResult.Success -> downstream.emit(value.value.toPromoGroup())
            else -> throw IllegalStateException("Location info not available in cache")
        }
    }

}
