/*
 * Serves payment-method lists from a local DAO cache, a remote source, or both, depending on the
 * FetchSource passed in. A network read drops Unknown entries, adds an Account entry carrying the
 * fetched balance if none came back, sorts with NameComparator and, unless skipped, replaces the
 * cached rows for the site. When no source is given, the cache is read first, and a network fetch
 * runs if the cache is empty or holds only the Account entry. The refetchPending flag is shared by
 * getPaymentMethods and observePaymentMethods, so a refetch started by one call suppresses the
 * refetch on the next read from either method.
 */
package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.PaymentMethodRepository
import app.mapping.toPaymentMethod
import app.mapping.toResultModel
import app.mapping3.toPaymentMethod
import app.model.PaymentMethod2
import app.params.FindPaymentMethodsParam
import cache.mapping.toSortRequest
import cache.mapping.toPaymentMethodEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.toCachedResultList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import remote.service.PaymentMethodRemoteSource

class PaymentMethodRepositoryImpl(
    private val remotePaymentMethodService: PaymentMethodRemoteSource,
    internal val cachedPaymentMethodService: PaymentMethodDao,
) : PaymentMethodRepository {
    /**
     * Set to true when a no-source read falls back to the network. The next no-source read or
     * emission then uses the cache as it is, even if it is still empty, and resets the flag to
     * false.
     */
    private var refetchPending: Boolean = false

    /**
     * Maps each cache emission to domain models. A stale emission deletes the site's rows and
     * yields an empty list, so that deletion runs on every stale emission.
     */
    private fun getPaymentMethodsListCache(findPaymentMethodsParam: FindPaymentMethodsParam): Flow<List<PaymentMethod2>> {
        val sortRequest =
            findPaymentMethodsParam.toSortRequest()
        return cachedPaymentMethodService.getPaymentMethods(
            sortRequest.siteId,
            sortRequest.sortOrder,
        )
            .asCachedResultFlowList().map { cachedResultFlow ->
                when (cachedResultFlow) {
                    is CacheResult.CacheResultSuccess -> cachedResultFlow.data.map {
                        it.toPaymentMethod()
                    }

                    is CacheResult.CacheResultStale -> {
                        // Stale cache: drop this site's entries
                        cachedPaymentMethodService.deleteForSite(sortRequest.siteId)
                        emptyList()
                    }

                    is CacheResult.Empty -> {
                        emptyList()
                    }
                }
            }
    }

    /**
     * One-shot counterpart of getPaymentMethodsListCache, with the same stale and empty handling.
     */
    private suspend fun getPaymentMethodsListCacheSuspend(findPaymentMethodsParam: FindPaymentMethodsParam): List<PaymentMethod2> {
        val sortRequest =
            findPaymentMethodsParam.toSortRequest()
        return cachedPaymentMethodService.loadPaymentMethods(
            sortRequest.siteId,
            sortRequest.sortOrder
        ).toCachedResultList().let { cachedResultList ->
            when (cachedResultList) {
                is CacheResult.CacheResultSuccess -> cachedResultList.data.map {
                    it.toPaymentMethod()
                }

                is CacheResult.CacheResultStale -> {
                    // Stale cache: drop this site's entries
                    cachedPaymentMethodService.deleteForSite(sortRequest.siteId)
                    emptyList()
                }

                is CacheResult.Empty -> {
                    emptyList()
                }
            }
        }
    }

    private suspend fun getPaymentMethodsListNetwork(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        skipCache: Boolean = false
    ): List<PaymentMethod2> {
        val request = findPaymentMethodsParam.toResultModel()
        // Unknown entries are filtered out before the Account check, so an unrecognised
        // account-like item does not count as an Account entry.
        val remotePaymentMethods = remotePaymentMethodService.getPaymentMethods(request.siteId)
            .map { it.toPaymentMethod() }
            .filter { it !is PaymentMethod2.Unknown }
            .toMutableList()
        // Insert the account entry if it is missing
        if (remotePaymentMethods.none { it is PaymentMethod2.Account }) {
            // The balance request is made only when the list lacks an Account entry.
            val accountBalance = remotePaymentMethodService.getAccountBalance()
            remotePaymentMethods.add(PaymentMethod2.Account(balance = accountBalance))
        }
        // sort the remote payment methods using NameComparator
        remotePaymentMethods.sortWith(NameComparator())

        if (!skipCache) {
            // Entries whose entity mapping returns null are still returned to the caller but are
            // not written to the cache.
            val cacheEntities = remotePaymentMethods.mapNotNull {
                it.toPaymentMethodEntity()
            }
            cachedPaymentMethodService.purgeAndStorePaymentMethods(findPaymentMethodsParam.siteId, cacheEntities)
        }
        return remotePaymentMethods
    }

    /**
     * A network result always contains an Account entry, so a one-item list made of that entry
     * means no other payment methods exist.
     */
    private fun List<PaymentMethod2>.isSingleErrorResult() =
        size == 1 && first() is PaymentMethod2.Account

    override suspend fun getPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: FetchSource?
    ): List<PaymentMethod2> {
        // RemoteSource reads only the cache. LiveSource fetches and caches. CachedSource fetches
        // and caches only when skipCaching is false.
        return when (source) {
            is FetchSource.RemoteSource -> getPaymentMethodsListCacheSuspend(
                findPaymentMethodsParam
            )

            is FetchSource.LiveSource -> getPaymentMethodsListNetwork(findPaymentMethodsParam)
            is FetchSource.CachedSource -> getPaymentMethodsListNetwork(
                findPaymentMethodsParam,
                source.skipCaching
            )

            null -> getPaymentMethodsListCacheSuspend(
                findPaymentMethodsParam
            ).let { cache ->
                // Refetch from network once if the cache is empty or holds only the account entry
                if (refetchPending || cache.isNotEmpty() && !cache.isSingleErrorResult()) {
                    refetchPending = false
                    cache
                } else {
                    refetchPending = true
                    getPaymentMethodsListNetwork(findPaymentMethodsParam)
                }
            }
        }
    }

    override suspend fun clearPaymentMethods() {
        cachedPaymentMethodService.deleteAll()
    }

    override suspend fun deletePaymentMethod(uniqueId: String, siteId: Int): Boolean {
        // first() takes a single snapshot of the cached rows, and first{} throws if no cached row
        // has this uniqueId.
        val paymentMethods = cachedPaymentMethodService.getPaymentMethods(
            siteId
        ).first()
        val paymentMethod =
            paymentMethods.first { it.uniqueIdentifier == uniqueId }
        val result = remotePaymentMethodService.deletePaymentMethod(paymentMethod.id)
        // The cached row is removed only after the remote delete reports success.
        if (result) {
            cachedPaymentMethodService.deletePaymentMethod(uniqueId)
        }
        return result
    }

    override fun observePaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: FetchSource?
    ): Flow<List<PaymentMethod2>> {
        return when (source) {
            is FetchSource.RemoteSource -> getPaymentMethodsListCache(findPaymentMethodsParam)
            is FetchSource.LiveSource -> flow {
                // Fetch from network, store in cache, then emit from cache
                getPaymentMethodsListNetwork(findPaymentMethodsParam)
                // The fetch result itself is ignored. Subscribers only receive lists from the
                // cache flow after the network write.
                emitAll(getPaymentMethodsListCache(findPaymentMethodsParam))
            }

            is FetchSource.CachedSource -> flow {
                // Fetch from network and emit the result directly
                emit(
                    getPaymentMethodsListNetwork(
                        findPaymentMethodsParam,
                        source.skipCaching
                    )
                )
            }

            // The refetch check is the same as in getPaymentMethods, but it runs on every cache
            // emission. The fetched list is discarded and reaches subscribers only through later
            // cache emissions.
            null -> getPaymentMethodsListCache(findPaymentMethodsParam).onEach { cache ->
                if (!refetchPending && (cache.isEmpty() || cache.isSingleErrorResult())) {
                    // If the cache is empty or holds only the account entry, fetch from network once
                    refetchPending = true
                    getPaymentMethodsListNetwork(findPaymentMethodsParam)
                } else {
                    refetchPending = false
                }
            }
        }
    }
}
