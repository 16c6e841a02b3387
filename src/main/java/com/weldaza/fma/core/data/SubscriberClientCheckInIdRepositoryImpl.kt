/*
 * Looks up a client's check-in id for one site, choosing between a network lookup and a cached
 * value based on the given fetch source. Network results that match the client are saved through
 * the same DAO that the cached path reads from, unless the caller asks to skip caching. Any
 * failure in the network path is logged and turned into a null result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ClientAssignableIdDao
import com.weldaza.fma.core.data.cache.entities.ClientAssignableId
import com.weldaza.fma.core.data.cache.toCachedResult
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import logging.Logger
import app.mapping3.toCheckInId
import app.model.NumericValue
import app.favorites.CheckInRepository
import app.favorites.FetchSource
import request.ClientLookupRequest
import remote.service.ClientLookupService

class SubscriberClientCheckInIdRepositoryImpl(
    private val clientsService: ClientLookupService,
    private val cache: ClientAssignableIdDao
) : CheckInRepository {

  override suspend fun getSubscriberClientCheckInId(
      clientId: SubscriberClientId,
      siteId: NumericValue,
      source: FetchSource?
  ): SubscriberClientCheckInId? {
    // LiveSource always fetches and saves the id, while CachedSource fetches and lets its
    // skipCaching flag decide whether the result is stored.
    return when (source) {
      FetchSource.LiveSource -> getCheckInIdNetwork(clientId, siteId, skipCache = false)
      is FetchSource.CachedSource -> getCheckInIdNetwork(clientId, siteId, source.skipCaching)
      // RemoteSource reads only the cache, so a stale or empty entry gives null and no network
      // call is made.
      FetchSource.RemoteSource -> when (val cached = getClientProfileCache(clientId, siteId)) {
        is CacheResult.Success -> cached.value.toCheckInId()
        else -> null
      }
      // No source given: use the cached id, or go to the network when nothing usable is cached
      null -> when (val cached = getClientProfileCache(clientId, siteId)) {
        is CacheResult.Success -> cached.value.toCheckInId()
        // A stale entry is not returned; the id is fetched again and the fetched value is saved.
        CacheResult.CacheResultStale -> getCheckInIdNetwork(clientId, siteId, skipCache = false)
        CacheResult.CacheResultEmpty -> getCheckInIdNetwork(clientId, siteId, skipCache = false)
      }
    }
  }

  private suspend fun getCheckInIdNetwork(
      clientId: SubscriberClientId,
      siteId: NumericValue,
      skipCache: Boolean
  ): SubscriberClientCheckInId? = runCatching {
      val lookup = ClientLookupRequest(siteId.toInt())

    // The response's id is kept only when its uniqueId equals the requested client, so a mismatch
    // or null response yields null and nothing is cached.
    return@runCatching clientsService.fetchClient(lookup)
      ?.takeIf { response -> response.uniqueId == clientId }
      ?.id
      ?.also { checkInId ->
        if (!skipCache) {
            cache.saveClientAssignableId(
              siteId.value,
              clientId.value,
              checkInId
          )
        }
    }
  }.getOrElse { throwable ->
      Logger.instance.error(throwable, "getCheckInIdNetwork() failed ")
      null
    }

  private suspend fun getClientProfileCache(
      clientId: SubscriberClientId,
      siteId: NumericValue
  ): CacheResult<ClientAssignableId> {
    return cache.getClientAssignableId(siteId.value, clientId.value).toCachedResult()
  }
}
