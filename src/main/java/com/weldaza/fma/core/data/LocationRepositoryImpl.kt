/*
 * Serves locations, one location's info and global settings from either a local database cache or
 * a remote service, chosen per call by a FetchSource value. Each read has a Flow form and a
 * suspend form that branch the same way. RemoteSource reads only the cache. LiveSource always
 * calls the network and writes the result back to the cache. CachedSource also calls the network
 * but writes back only when its skipCaching flag is false, and a null source prefers a successful
 * cache result and falls back to the network otherwise. Network fetches go through coalesce, which
 * comes from the delegated CoalescenceOwner.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.WapGlobalSettingsDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.asCachedResultFlow
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity2
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity2
import com.weldaza.fma.core.data.cache.toCachedResult
import com.weldaza.fma.core.data.cache.toCachedResultList
import com.weldaza.fma.core.data.remote.service.LocationService
import com.weldaza.fma.core.domain.interactor.AppVersionCode
import com.weldaza.fma.core.domain.interactor.AppVersionName
import com.weldaza.fma.core.functional.CoalescenceOwner
import app.mapping.toMemberState
import app.mapping.toStudio
import app.location.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import app.mapping3.toGym
import app.mapping3.toLocalRecord
import app.mapping3.toPromoGroup as toLocationInfo
import app.mapping3.toSettings
import app.model.CheckUserEntity
import app.model.GlobalSettingsEntity
import app.model.LocationEntity2
import app.model.LocationInfoEntity
import app.params.FindWapLocationsParam
import app.favorites.FetchSource
import app.favorites.GlobalSettingsRepository as LocationRepository
import cache.mapping.toSortOrderModel
import storage.CachedLocationInfo

/**
 * The coalesce calls below resolve to the injected coalescenceOwner through interface delegation.
 * The two version providers are invoked on every checkUser request, not read once.
 */
class LocationRepositoryImpl(
    private val remoteWapService: LocationService,
    private val cachedWapLocationService: WapLocationDao,
    private val cachedWapLocationInfoService: WapLocationInfoDao,
    private val cachedWapGlobalSettingsService: WapGlobalSettingsDao,
    private val credentialsManager: CredentialsManager,
    private val getAppInternalVersion: AppVersionName,
    private val getAppVersionNumber: AppVersionCode,
    coalescenceOwner: CoalescenceOwner,
) : LocationRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * Unlike the suspend getter below, this keeps following the DAO, with each emission turned
     * into a CacheResult.
     */
    private fun observeLocationCache(gymId: Int): Flow<CacheResult<CachedLocationInfo>> {
        return cachedWapLocationInfoService.getInfoFlow(gymId).asCachedResultFlow()
    }

    private suspend fun getLocationCacheSuspend(gymId: Int): CacheResult<CachedLocationInfo> =
        cachedWapLocationInfoService.getInfo(gymId).toCachedResult()

    /**
     * The flow is cold, so every collection runs a new fetch and emits exactly one list.
     */
    internal fun getLocationListNetwork(
        params: FindWapLocationsParam,
        skipCache: Boolean = false
    ): Flow<List<LocationEntity2>> = flow {
        emit(getLocationListNetworkSuspend(params, skipCache))
    }

    /**
     * coalesce is given List::class.java, so its result comes back as a raw List and must be cast
     * to List<LocationEntity2>. That cast is unchecked because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun getLocationListNetworkSuspend(
        params: FindWapLocationsParam,
        skipCache: Boolean = false
    ): List<LocationEntity2> = coalesce(params, List::class.java, "getLocationListNetworkSuspend", null) {
        // mapNotNull drops entries without a gym. For example, 5 remote entries with 2 null gyms
        // give 3 studios, and those 3 are upserted and returned.
        remoteWapService.getGymList(params.ownerId)
            .mapNotNull { it.gym?.toStudio() }
            .also { studios ->
                if (!skipCache) cachedWapLocationService.upsertLocations(studios)
            }
    } as List<LocationEntity2>

    internal suspend fun getLocationNetwork(
        gymId: Int,
        skipCache: Boolean = false
    ): LocationInfoEntity = coalesce(gymId, LocationInfoEntity::class.java, "getLocationNetwork", null) { id ->
        val info = remoteWapService.getGymInfo(id)
        // The raw response goes to credentialsManager before mapping, and this happens even when
        // skipCache is true.
        credentialsManager.saveGymInfo(info)
        val mappedInfo = info.toGym(id)
        // skipCache controls only the cache write; the mapped info is returned either way.
        if (!skipCache) {
            cachedWapLocationInfoService.storeWapInfo(mappedInfo)
        }
        mappedInfo
    }

    /**
     * Sort orders derived from params, together with params.count, shape the query, so the
     * getLocationList forms that read the cache see the same ordering.
     */
    private fun observeLocationListCache(params: FindWapLocationsParam): Flow<CacheResult<List<LocationInfoEntity2>>> {
        return cachedWapLocationService
            .observeLocations(params.toSortOrderModel().sortOrders, params.count)
            .asCachedResultFlowList()
    }

    private suspend fun getLocationsListCacheSuspend(params: FindWapLocationsParam): CacheResult<List<LocationInfoEntity2>> {
        return cachedWapLocationService
            .getLocations(params.toSortOrderModel().sortOrders, params.count)
            .toCachedResultList()
    }

    private fun observeGlobalSettingsCache(ownerId: Int): Flow<CacheResult<GlobalSettingsEntity2>> {
        return cachedWapGlobalSettingsService
            .observeById(ownerId)
            .asCachedResultFlow()
    }

    /**
     * Shares the checkUser request with getOwnerSettings but keeps only the settings part, and it
     * is coalesced by ownerId.
     */
    private suspend fun getGlobalSettingsNetwork(
        ownerId: Int,
        skipCaching: Boolean = false
    ): GlobalSettingsEntity = coalesce(ownerId, GlobalSettingsEntity::class.java, "getGlobalSettingsNetwork", null) {
        remoteWapService
            .checkUser(ownerId, getAppInternalVersion(), getAppVersionNumber())
            .toMemberState(ownerId)
            .settings
            .also { settings ->
                if (!skipCaching) cachedWapGlobalSettingsService.saveSettings(settings)
            }
    }

    /**
     * This path is not coalesced and always writes the settings to the cache, since it has no skip
     * flag, and it returns the whole mapped CheckUserEntity.
     */
    override suspend fun getOwnerSettings(ownerId: Int): CheckUserEntity {
        return remoteWapService
            .checkUser(ownerId, getAppInternalVersion(), getAppVersionNumber())
            .toMemberState(ownerId)
            .also { checkUserEntity ->
                cachedWapGlobalSettingsService.saveSettings(checkUserEntity.settings)
            }
    }

    override fun getGlobalSettings(
        ownerId: Int,
        source: FetchSource?
    ): Flow<GlobalSettingsEntity> {
        return when (source) {
            is FetchSource.RemoteSource -> {
                // This branch only reads the cache and never reaches the network.
                LocationRepositoryImplGetGlobalSettingsInlinedMapClosure(observeGlobalSettingsCache(ownerId))
            }

            is FetchSource.LiveSource -> flow {
                emit(getGlobalSettingsNetwork(ownerId))
            }

            is FetchSource.CachedSource -> flow {
                // With skipCaching true, the fetched settings are emitted without being stored.
                emit(getGlobalSettingsNetwork(ownerId, source.skipCaching))
            }

            // No explicit source: serve from cache, falling back to the network.
            null -> {
                // mapLatest runs for each cache emission. A successful emission is mapped
                // directly, while any other result triggers a network fetch, which is cancelled if
                // a newer cache emission arrives before it finishes.
                observeGlobalSettingsCache(ownerId)
                    .mapLatest { cachedResult ->
                        if (cachedResult is CacheResult.CacheResultSuccess) {
                            cachedResult.value.toSettings()
                        } else {
                            getGlobalSettingsNetwork(ownerId)
                        }
                    }
            }
        }
    }

    override suspend fun getGlobalSettingsSuspend(
        ownerId: Int,
        source: FetchSource?
    ): GlobalSettingsEntity {
        return when (source) {
            FetchSource.RemoteSource -> {
                // A missing row throws IllegalStateException, so callers choosing RemoteSource
                // must handle the empty-cache case themselves.
                cachedWapGlobalSettingsService.getById(ownerId)?.toSettings()
                    ?: error("Global Settings not found in cache")
            }
            is FetchSource.CachedSource -> {
                getGlobalSettingsNetwork(ownerId, source.skipCaching)
            }
            FetchSource.LiveSource -> {
                getGlobalSettingsNetwork(ownerId)
            }
            null -> {
                // A null row from getById becomes a non-success CacheResult here, so it falls
                // through to the network.
                val cachedResult = cachedWapGlobalSettingsService.getById(ownerId).toCachedResult()
                when (cachedResult) {
                    is CacheResult.CacheResultSuccess -> cachedResult.value.toSettings()
                    else -> getGlobalSettingsNetwork(ownerId)
                }
            }
        }
    }

    override fun getLocationList(
        params: FindWapLocationsParam,
        source: FetchSource?
    ): Flow<List<LocationEntity2>> = when (source) {
        is FetchSource.RemoteSource -> LocationRepositoryImplGetLocationListInlinedMapClosure(observeLocationListCache(params))
        is FetchSource.LiveSource -> getLocationListNetwork(params)
        is FetchSource.CachedSource -> getLocationListNetwork(params, skipCache = source.skipCaching)
        // transformLatest drops the work for an older cache emission whenever a new one arrives.
        // The closure is given this repository and params.
        null -> observeLocationListCache(params)
            .transformLatest(LocationRepositoryImplGetLocationListInlinedFlatMapLatestClosure(this, params))
    }

    override suspend fun getLocationListSuspend(
        params: FindWapLocationsParam,
        source: FetchSource?
    ): List<LocationEntity2> = when (source) {
        FetchSource.RemoteSource -> {
            when (val cacheResult = getLocationsListCacheSuspend(params)) {
                is CacheResult.CacheResultSuccess -> cacheResult.value.map { locationInfoEntity ->
                    locationInfoEntity.toLocalRecord()
                }
                // Empty and Stale both give an empty list for this source; no network call is
                // made.
                CacheResult.CacheResultEmpty -> emptyList()
                CacheResult.CacheResultStale -> {
                    // deleteAll takes no parameters, so a stale result wipes every cached
                    // location, not just those matching params.
                    cachedWapLocationService.deleteAll()
                    emptyList()
                }
            }
        }
        is FetchSource.CachedSource -> getLocationListNetworkSuspend(params, skipCache = source.skipCaching)
        FetchSource.LiveSource -> getLocationListNetworkSuspend(params)
        null -> {
            val cacheResult = getLocationsListCacheSuspend(params)
            if (cacheResult is CacheResult.CacheResultSuccess) {
                cacheResult.value.map { locationInfoEntity ->
                    locationInfoEntity.toLocalRecord()
                }
            } else {
                // Only Stale clears the table first. Empty goes straight to the network, and that
                // fetch then upserts its results because skipCache defaults to false.
                if (cacheResult == CacheResult.CacheResultStale) {
                    cachedWapLocationService.deleteAll()
                }
                getLocationListNetworkSuspend(params)
            }
        }
    }

    override fun getLocation(
        gymId: Int,
        source: FetchSource?
    ): Flow<LocationInfoEntity> {
        return when (source) {
            // This branch is cache-only, with no network fallback.
            FetchSource.RemoteSource -> LocationRepositoryImplGetLocationInlinedMapClosure(observeLocationCache(gymId))
            FetchSource.LiveSource -> flow {
                emit(getLocationNetwork(gymId))
            }
            is FetchSource.CachedSource -> flow {
                emit(getLocationNetwork(gymId, skipCache = source.skipCaching))
            }
            // Unlike the RemoteSource branch, this closure also receives the repository and gymId.
            null -> LocationRepositoryImplGetLocationInlinedMapClosure2(observeLocationCache(gymId), this, gymId)
        }
    }

    override suspend fun getLocationSuspend(
        gymId: Int,
        source: FetchSource?
    ): LocationInfoEntity {
        return when (source) {
            FetchSource.RemoteSource -> {
                val cacheResult = getLocationCacheSuspend(gymId)
                // Both Empty and Stale throw here. Nothing is deleted, unlike the stale case in
                // getLocationListSuspend.
                if (cacheResult !is CacheResult.CacheResultSuccess) {
                    throw IllegalStateException("Location info not available in cache")
                }
                cacheResult.value.toLocationInfo()
            }
            FetchSource.LiveSource -> {
                getLocationNetwork(gymId)
            }
            is FetchSource.CachedSource -> {
                getLocationNetwork(gymId, skipCache = source.skipCaching)
            }
            null -> {
                val cacheResult = getLocationCacheSuspend(gymId)
                if (cacheResult is CacheResult.CacheResultSuccess) {
                    cacheResult.value.toLocationInfo()
                } else {
                    // Any non-success result, including a stale one, goes to the network without
                    // clearing the cache first; the refreshed info is then stored because
                    // skipCache defaults to false.
                    getLocationNetwork(gymId)
                }
            }
        }
    }
}
