/*
 * Provides a site's settings as a flow or a single list, choosing between the DAO and the remote
 * service by FetchSource. DAO results, live from getAllSettingsFlow or read once with
 * getAllSettings, are passed through a SiteSettingsRepositoryImplGetSettingsCacheFlowClosure built
 * around a miss handler; with no source that handler loads from the network. Network loads store
 * the settings unless skipCaching is set and return them either way.
 */
package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.SiteSettingsRepository
import app.mapping.toBodyOrNull
import app.mapping3.unwrap
import cache.mapping.toTransactionEntities
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.toCachedResultList
import com.weldaza.fma.core.data.remote.service.ClassRemoteService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import model.SiteSettingEntity

/**
 * The settings of a site from the rest API, cached per site; a cache miss loads them from the network
 * unless the cache alone is asked for ([FetchSource.RemoteSource]), where it yields no settings.
 */
class SiteSettingsRepositoryImpl(
    internal val remoteService: ClassRemoteService,
    private val cacheService: SiteSettingsDao,
) : SiteSettingsRepository {

    override fun getSiteSettingsFlow(siteId: String, source: FetchSource?): Flow<List<SiteSettingEntity>> = when (source) {
        FetchSource.RemoteSource -> getSettingsCacheFlow(siteId, SiteSettingsRepositoryImplGetSiteSettingsFlowClosure())
        FetchSource.LiveSource -> flow { emit(getSettingsNetwork(siteId)) }
        is FetchSource.CachedSource -> flow { emit(getSettingsNetwork(siteId, source.skipCaching)) }
        null -> getSettingsCacheFlow(siteId) { getSettingsNetwork(siteId) }
    }

    /**
     * Same routes as the flow version, but the DAO is read once and its result handed directly to
     * the closure.
     */
    override suspend fun getSiteSettings(siteId: String, source: FetchSource?): List<SiteSettingEntity> = when (source) {
        FetchSource.RemoteSource -> SiteSettingsRepositoryImplGetSettingsCacheFlowClosure(SiteSettingsRepositoryImplGetSiteSettingsClosure2())
            .invoke(cacheService.getAllSettings(siteId).toCachedResultList())
        FetchSource.LiveSource -> getSettingsNetwork(siteId)
        is FetchSource.CachedSource -> getSettingsNetwork(siteId, source.skipCaching)
        null -> SiteSettingsRepositoryImplGetSettingsCacheFlowClosure { getSettingsNetwork(siteId) }
            .invoke(cacheService.getAllSettings(siteId).toCachedResultList())
    }

    /**
     * map applies the closure to every emission of the settings query.
     */
    private fun getSettingsCacheFlow(siteId: String, onCacheMiss: suspend () -> List<SiteSettingEntity>) =
        cacheService.getAllSettingsFlow(siteId).asCachedResultFlowList().map(SiteSettingsRepositoryImplGetSettingsCacheFlowClosure(onCacheMiss))

    private suspend fun getSettingsNetwork(siteId: String, skipCaching: Boolean = false): List<SiteSettingEntity> {
        // The remote call goes through a closure given this repository and the site id; a null
        // body or unwrap result becomes an empty list.
        val settings = SiteSettingsRepositoryImplGetSettingsNetworkClosure2x1(this, siteId).invoke().toBodyOrNull()
            ?.unwrap(SiteSettingsRepositoryImplGetSettingsNetworkClosure2x2x1(siteId)).orEmpty()
        // Settings are converted with toTransactionEntities before storage; an empty list from a
        // failed call is still handed to storeSettings.
        if (!skipCaching) cacheService.storeSettings(siteId, settings.toTransactionEntities())
        // The caller gets the network list itself, not a re-read of the DAO.
        return settings
    }
}
