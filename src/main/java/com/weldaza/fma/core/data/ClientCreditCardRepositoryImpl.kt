/*
 * Looks up a client's credit card either from a local DAO or from a remote client lookup,
 * depending on the requested fetch source. A network result is accepted only when the returned
 * client's unique id matches the requested one. It is then written to the cache unless the caller
 * asks to skip that. With no source, a fresh cache hit wins, and an empty or stale cache falls
 * back to the network.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ClientCreditCardDao
import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.core.data.cache.toCachedResult
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard
import app.mapping3.toClientCreditCard
import app.model.NumericValue as SiteId
import remote.service.ClientLookupService
import app.favorites.CreditCardRepository
import app.favorites.FetchSource
import request.ClientLookupRequest

internal class ClientCreditCardRepositoryImpl(
    private val clientsService: ClientLookupService,
    private val cache: ClientCreditCardDao
) : CreditCardRepository {

    private suspend fun getClientCreditCardFromNetwork(
        clientId: SubscriberClientId,
        siteId: SiteId,
        skipCache: Boolean,
    ): ClientCreditCard? {
        // runCatching turns any exception from the request or the cache write into null, so
        // callers see a failed fetch the same as no card.
        return runCatching {
            val  request = ClientLookupRequest(siteId.toInt(), includeCreditCard = true)
            val result = clientsService.fetchClient(request)
            // A response for a different client yields null, and nothing is cached.
            if (result?.uniqueId == clientId) {
                result?.clientCreditCard
                    ?.also {
                        // The card is saved only when it is non-null, because also runs only after
                        // the safe call succeeds.
                        if (!skipCache) {
                            cache.saveCard(
                                siteId = siteId.value,
                                clientId = clientId.value,
                                creditCard = it,
                            )
                        }
                    }
            } else {
                null
            }
        }.getOrNull()
    }

    private suspend fun getClientProfileCache(
        clientId: SubscriberClientId,
        siteId: SiteId
    ): CacheResult<ClientCreditCardEntity> {
        return cache.getCard(siteId.value, clientId.value).toCachedResult()
    }

    override suspend fun getClientCreditCard(
        clientId: SubscriberClientId,
        siteId: SiteId,
        source: FetchSource?
    ): ClientCreditCard? {
        return when (source) {
            // RemoteSource reads the cache only and returns null for an empty or stale result,
            // without calling the service.
            FetchSource.RemoteSource -> (getClientProfileCache(clientId, siteId) as? CacheResult.CacheResultSuccess)?.data?.toClientCreditCard()
            FetchSource.LiveSource -> getClientCreditCardFromNetwork(clientId, siteId, skipCache = false)
            is FetchSource.CachedSource -> getClientCreditCardFromNetwork(clientId, siteId, skipCache = source.skipCaching)
            // No source given: use the cached card, otherwise load it from the network
            null -> when (val cached = getClientProfileCache(clientId, siteId)) {
                is CacheResult.CacheResultSuccess -> cached.data.toClientCreditCard()
                CacheResult.CacheResultEmpty -> getClientCreditCardFromNetwork(clientId, siteId, skipCache = false)
                CacheResult.CacheResultStale -> getClientCreditCardFromNetwork(clientId, siteId, skipCache = false)
            }
        }
    }

    /**
     * Removes every stored card through the DAO.
     */
    override suspend fun clearCache() {
        cache.deleteAll()
    }
}
