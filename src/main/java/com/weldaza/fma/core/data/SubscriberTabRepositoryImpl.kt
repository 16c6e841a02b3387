/*
 * Serves a site's subscriber tabs from a remote service and a local DAO, picking the strategy from
 * the FetchSource given to observeProducts. Cache reads watch the DAO, keep only successful
 * results mapped with toStatus, and turn any other result into an empty list. Network loads fetch
 * the tabs, may replace the site's cached rows, then sort them by sortOrder and map them to Tab.
 */
package com.weldaza.fma.core.data

import cache.mapping.toSortRequest
import cache.mapping.toStatus
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SubscriberTabDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import com.weldaza.fma.core.data.remote.service.ClassRemoteService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapping.toTabModel
import app.model.Tab
import app.params.FindSubscriberTabsParam
import app.favorites.FetchSource
import app.favorites.ProductRepository

/**
 * A repository class for fetching and caching subscriber tabs.
 */
class SubscriberTabRepositoryImpl(
    private val remoteService: ClassRemoteService,
    private val cacheService: SubscriberTabDao
) : ProductRepository {

    override fun observeProducts(param: FindSubscriberTabsParam, source: FetchSource?): Flow<List<Tab>> {
        return when (source) {
            is FetchSource.RemoteSource -> loadSubscriberTabsFromCache(param)
            is FetchSource.LiveSource -> flow {
                // Clears the cached tabs, reloads them from the network into the cache and emits the cached result.
                cacheService.deleteBySite(param.siteId)
                // The returned list is ignored: the new rows reach subscribers only through the
                // cache that replaceForSite writes.
                loadSubscriberTabsFromNetwork(param)
                // collect(this) forwards every cache emission, so this flow keeps emitting as the
                // cache changes.
                loadSubscriberTabsFromCache(param).collect(this)
            }
            is FetchSource.CachedSource -> flow {
                // Emits a single network list. With skipCaching true the cache is left untouched.
                emit(loadSubscriberTabsFromNetwork(param, shouldCache = !source.skipCaching))
            }
            // Observes the cache and falls back to the network whenever it is empty.
            null -> loadSubscriberTabsFromCache(param)
                .distinctUntilChanged()
                .onEach { tab ->
                    if (tab.isEmpty()) {
                        // Writing to the cache makes the cache flow emit again.
                        // distinctUntilChanged drops repeated identical lists, so a list that
                        // stays empty does not start another fetch.
                        loadSubscriberTabsFromNetwork(param)
                    }
                }
        }
    }

    private fun loadSubscriberTabsFromCache(param: FindSubscriberTabsParam): Flow<List<Tab>> {
        // Row order here comes from the DAO sort keys, not from the comparator below.
        val sortRequest = param.toSortRequest()

        return cacheService.observeBySite(sortRequest.siteId, sortRequest.sortKeys).asCachedResultFlowList()
            .map { result ->
                when (result) {
                    is CacheResult.CacheResultSuccess -> result.data.map { it.toStatus() }
                    else -> emptyList()
                }
            }
    }

    private suspend fun loadSubscriberTabsFromNetwork(
        param: FindSubscriberTabsParam,
        shouldCache: Boolean = true
    ): List<Tab> {
        val result = remoteService.fetchSubscriberTabs(param.siteId, param.includeConsumerTabs).tabs
        if (shouldCache) {
            cacheService.replaceForSite(param.siteId, result)
        }
        // Sorting happens after caching, so the rows are stored in the order the service returned
        // them.
        return result
            .sortedWith(SubscriberTabSortOrderComparator())
            .map { it.toTabModel() }
    }

    private class SubscriberTabSortOrderComparator : Comparator<SubscriberTab> {
        override fun compare(o1: SubscriberTab, o2: SubscriberTab): Int {
            // Ascending, for example sortOrder 3,1,2 becomes 1,2,3. sortedWith is stable, so equal
            // values keep the service order.
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }
}
