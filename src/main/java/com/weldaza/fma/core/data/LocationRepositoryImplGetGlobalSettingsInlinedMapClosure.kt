/*
 * Presents the settings cache flow as a Flow of GlobalSettings. Each collect call re-collects the
 * source through a fresh GlobalSettingsMapCollector, so a cache miss reaches the caller as an
 * IllegalStateException.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.GlobalSettings

class LocationRepositoryImplGetGlobalSettingsInlinedMapClosure(
    private val source: Flow<CacheResult<GlobalSettingsEntity>>
) : Flow<GlobalSettings> {

    override suspend fun collect(collector: FlowCollector<GlobalSettings>) {
        source.collect(GlobalSettingsMapCollector(collector))
    }
}
