/*
 * Takes a collector and one cache result and forwards a whole inner flow to that collector. The
 * inner flow is either the cached list converted with toLocalRecord or the repository's
 * getLocationListNetwork flow for the stored params.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.LocationListEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.mapping3.toLocalRecord
import model.Location
import app.params.FindWapLocationsParam

class LocationRepositoryImplGetLocationListInlinedFlatMapLatestClosure(
    private val repository: LocationRepositoryImpl,
    private val params: FindWapLocationsParam,
) : suspend (FlowCollector<List<Location>>, CacheResult<List<LocationListEntity>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<Location>>, value: CacheResult<List<LocationListEntity>>) {
        // Emits the cached list if present, otherwise the fetched one
        val responseFlow = when (value) {
            is CacheResult.Success -> flow { emit(value.value.map { it.toLocalRecord() }) }
            else -> repository.getLocationListNetwork(params)
        }
        // emitAll collects the chosen flow to completion before this call returns. The cached list
        // is wrapped in a one-element flow so that both branches can share this step.
        collector.emitAll(responseFlow)
    }


}
