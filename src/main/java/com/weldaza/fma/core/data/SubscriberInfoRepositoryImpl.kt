package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.SubscriberInfoRepository
import app.mapping3.toSubscriberInfo
import app.model.ConsumerIdentityFlag
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.core.data.remote.service.PurchaseService

/**
 * Implementation of [SubscriberInfoRepository] that reads subscriber info from a cache or
 * fetches it from a remote gateway service.
 *
 * @param subscriberGatewayService The service used to fetch subscriber info from a remote source.
 * @param subscriberInfoCache The cache used to store and retrieve subscriber info.
 */
class SubscriberInfoRepositoryImpl(
    private val subscriberGatewayService: PurchaseService,
    private val subscriberInfoCache: SubscriberInfoCache
) : SubscriberInfoRepository {

    /**
     * Null when there is no fresh entry for the site, so stale data is never returned.
     */
    private fun getCachedSubscriberInfo(siteId: String) = subscriberInfoCache.getIfFresh(siteId)

    private suspend fun getSubscriberInfoFromNetwork(
        siteId: String,
        skipCache: Boolean = false,
    ): ConsumerIdentityFlag {
        val getSubscriberInfoResponse =
            subscriberGatewayService.fetchSubscriberInfo(siteId)
        val subscriberInfo = getSubscriberInfoResponse.toSubscriberInfo()
        // With skipCache the info is returned but any existing cached entry stays as it was.
        if (!skipCache) { subscriberInfoCache.store(siteId, subscriberInfo) }
        return subscriberInfo
    }

    /**
     * RemoteSource reads only the cache and may return null. The null source falls back to the
     * network and caches the result.
     */
    override suspend fun getSubscriberInfo(siteId: String, source: FetchSource?) =
        when (source) {
            is FetchSource.RemoteSource -> getCachedSubscriberInfo(siteId)
            is FetchSource.LiveSource -> getSubscriberInfoFromNetwork(siteId)
            is FetchSource.CachedSource -> getSubscriberInfoFromNetwork(siteId, source.skipCaching)
            // No source given: use the cached info, otherwise fetch it from the network
            null -> getCachedSubscriberInfo(siteId) ?: getSubscriberInfoFromNetwork(siteId)
        }
}
