/*
 * Converts each cached GlobalSettingsEntity to GlobalSettings with toSettings and forwards it to
 * the wrapped collector.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import kotlinx.coroutines.flow.FlowCollector
import app.mapping3.toSettings
import model.GlobalSettings

class GlobalSettingsMapCollector(
    private val downstream: FlowCollector<GlobalSettings>
) : FlowCollector<CacheResult<GlobalSettingsEntity>> {

    override suspend fun emit(value: CacheResult<GlobalSettingsEntity>) {
        // Any result other than Success throws, which ends collection of the upstream flow with an
        // IllegalStateException.
        when (value) {
            is CacheResult.Success -> downstream.emit(value.value.toSettings())
            else -> throw IllegalStateException("Global Settings not found in cache")
        }
    }
}
