package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultSuccess
import com.weldaza.fma.core.data.cache.RelatedUserDao
import com.weldaza.fma.core.data.cache.entities.ProfileEntity
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.cache.toCachedResultList
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo.RelatedUserIdentityInfo
import com.mindbodyonline.android.api.identity.UserGatewayApi
import app.mapping.toProfiles
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.mapping3.toProfiles as toRelatedUserIdentityInfoList
import app.favorites.FetchSource
import app.favorites.IdentityInfoRepository

/**
 * Implementation of [IdentityInfoRepository] for related user (dependent) identity info.
 *
 * Responsibilities:
 * - Save related user identity info in-memory for quick access.
 * - Fetch related user identity info from cache or network based on [FetchSource].
 * - Cache the network response unless told to skip caching.
 * - Clear related user identity info from memory and cache.
 *
 * Thread Safety:
 * - In-memory related user identity info is stored in a [MutableStateFlow].
 * - Network and cache operations are performed via suspend functions; callers should invoke them in
 *   coroutine contexts.
 */
class RelatedUserIdentityInfoRepositoryImpl(
    private val userGatewayApi: UserGatewayApi,
    private val cachedRelatedUserIdentityInfoService: RelatedUserDao
) : IdentityInfoRepository {

    private var userIdentityInfoFlow = MutableStateFlow<RelatedUserIdentityInfo?>(null)

    override fun saveIdentityInfo(userIdentityInfo: RelatedUserIdentityInfo?) {
        // Only memory is updated; the cache is untouched. StateFlow skips the emission when the
        // new value equals the current one.
        userIdentityInfoFlow.value = userIdentityInfo
    }

    override suspend fun clearIdentityInfo() {
        // Memory is cleared before the cache delete, so observers see null even if deleteAll
        // fails.
        userIdentityInfoFlow.value = null
        cachedRelatedUserIdentityInfoService.deleteAll()
    }

    override fun observeIdentityInfo(): Flow<RelatedUserIdentityInfo?> {
        return userIdentityInfoFlow
    }

    override suspend fun getIdentityInfoList(fetchSource: FetchSource?): List<RelatedUserIdentityInfo> {
        // LiveSource always hits the network and caches the result; CachedSource does too, unless
        // skipCaching is true.
        return when (fetchSource) {
            // RemoteSource reads only the cache, never the network, and throws
            // DataNotFoundException on any non-success result, stale included.
            FetchSource.RemoteSource -> {
                val result = getRelatedUserIdentityInfoFromCache()
                if (result is CacheResultSuccess) {
                    result.data.toRelatedUserIdentityInfoList()
                } else {
                    throw DataNotFoundException("Related user identity info not found")
                }
            }

            is FetchSource.LiveSource -> getRelatedUserIdentityInfoFromNetwork()
            is FetchSource.CachedSource ->
                getRelatedUserIdentityInfoFromNetwork(skipCache = fetchSource.skipCaching)

            // No source given: try the cache first, fall back to the network
            null -> when (val result = getRelatedUserIdentityInfoFromCache()) {
                is CacheResultSuccess -> result.data.toRelatedUserIdentityInfoList()
                else -> getRelatedUserIdentityInfoFromNetwork()
            }
        }
    }

    /**
     * Reads the in-memory value only; null until saveIdentityInfo is called, and again after
     * clearIdentityInfo.
     */
    override fun getIdentityInfo(): RelatedUserIdentityInfo? {
        return userIdentityInfoFlow.value
    }

    private suspend fun getRelatedUserIdentityInfoFromCache(): CacheResult<List<ProfileEntity>> {
        return cachedRelatedUserIdentityInfoService.getAll().toCachedResultList()
    }

    private suspend fun getRelatedUserIdentityInfoFromNetwork(
        skipCache: Boolean = false
    ): List<RelatedUserIdentityInfo> {
        // A missing body or null relatedUsers yields an empty list, which is still written to the
        // cache unless skipCache is set.
        return userGatewayApi.getUserAccount().body()?.relatedUsers?.toProfiles().orEmpty().also { relatedUsers ->
            if (!skipCache) {
                cachedRelatedUserIdentityInfoService.insertRelatedUsers(relatedUsers)
            }
        }
    }
}
