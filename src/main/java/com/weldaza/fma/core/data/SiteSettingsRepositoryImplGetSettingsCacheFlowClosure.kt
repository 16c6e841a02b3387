package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultEmpty
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultStale
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultSuccess
import com.weldaza.fma.core.data.cache.CachedSiteSetting
import app.mapping3.mapCacheItems
import model.SiteSettingEntity

/**
 * Handles a site settings cache result. If the cache is empty or stale, executes
 * [onCacheMiss] to load the settings elsewhere. Otherwise, maps the cached items
 * to [SiteSettingEntity] and returns them.
 */
internal class SiteSettingsRepositoryImplGetSettingsCacheFlowClosure(
    private val onCacheMiss: suspend () -> List<SiteSettingEntity>
) : suspend (CacheResult<List<CachedSiteSetting>>) -> List<SiteSettingEntity> {
    override suspend fun invoke(cacheResult: CacheResult<List<CachedSiteSetting>>): List<SiteSettingEntity> {
        return when (cacheResult) {
            // Stale data is never returned: it is treated like an empty cache and replaced by
            // whatever onCacheMiss loads. Only a success result is mapped from the cached items.
            CacheResultEmpty, CacheResultStale -> onCacheMiss()
            is CacheResultSuccess -> cacheResult.data.mapCacheItems()
        }
    }
}
