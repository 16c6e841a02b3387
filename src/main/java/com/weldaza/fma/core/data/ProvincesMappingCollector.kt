/*
 * Converts each cache result into a province list for the downstream collector. A success maps its
 * cached items with toItems, and any other result becomes an empty list, so failures reach
 * collectors as no provinces.
 */
package com.weldaza.fma.core.data

import cache.mapping.toItems
import com.weldaza.fma.core.data.cache.CacheItem
import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import app.model.Province2

class ProvincesMappingCollector(
    private val collector: FlowCollector<List<Province2>>
) : FlowCollector<CacheResult<List<CacheItem>>> {
    override suspend fun emit(value: CacheResult<List<CacheItem>>) {
        val result = when(value) {
            is CacheResult.CacheResultSuccess -> value.value.toItems()
            else -> emptyList()
        }
        collector.emit(result)
    }
}
