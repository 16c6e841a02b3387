/*
 * Serves a gym's category filters from a local DAO, a gateway service, or both, depending on the
 * fetch source. Network lists are mapped and, unless skipped, upserted into the DAO. The DAO's
 * observed query then re-emits them to any cache subscriber. The default path watches the cache
 * and refetches whenever it reads empty.
 */
package com.weldaza.fma.core.data

import cache.mapping.toSortRequest
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.remote.service.ServiceCategoryService
import app.favorites.FetchSource
import app.favorites.GroupPackageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapping3.toProgram
import app.mapping3.toPrograms
import app.model.CategoryFilter
import app.params.FindServiceCategoriesParam

class PointOfSaleRepositoryImpl(
    private val cacheServiceCategoryDao: ServiceCategoryDao,
    private val posGatewayService: ServiceCategoryService
) : GroupPackageRepository {

    private fun getCachedCategories(
        params: FindServiceCategoriesParam,
    ): Flow<List<CategoryFilter>> {
        val query = params.toSortRequest()
        val dbFlow = cacheServiceCategoryDao.observeCategories(
            gymId = query.gymId,
            orderBy = query.sortKeys
        )
        // Any non-success cache result becomes an empty list, which the default path treats as a
        // cue to fetch.
        return dbFlow.asCachedResultFlowList().map { resultList ->
            when (resultList) {
                is CacheResult.CacheResultSuccess -> {
                    resultList.data.map { it.toProgram() }
                }

                else -> {
                    emptyList()
                }
            }
        }
    }

    private suspend fun getCategoryListNetwork(
        params: FindServiceCategoriesParam,
        skipCache: Boolean = false
    ): List<CategoryFilter> {
        val response = posGatewayService.getServiceCategories(
            gymId = params.gymId.toString()
        )
        val categoryFilterList = response.toPrograms(params.gymId)
        // When skipCache is true, the fetched list is still returned but the cache keeps its
        // previous rows.
        if (!skipCache) {
            cacheServiceCategoryDao.upsertCategories(categoryFilterList)
        }
        return categoryFilterList
    }

    private suspend fun clearCategories(siteId: Long) {
        cacheServiceCategoryDao.deleteCategoriesForGym(siteId)
    }

    override fun observeGroupPackages(
        params: FindServiceCategoriesParam,
        source: FetchSource?
    ): Flow<List<CategoryFilter>> =
        when (source) {
            // This branch reads only the cache and never calls the network.
            FetchSource.RemoteSource -> getCachedCategories(params)
            is FetchSource.CachedSource -> flow {
                // Emits exactly one list, then completes.
                emit(getCategoryListNetwork(params, source.skipCaching))
            }

            FetchSource.LiveSource -> flow {
                // Deleting first leaves the cache empty, so the default path called below fetches
                // fresh data on its first emission.
                clearCategories(params.gymId)
                emitAll(observeGroupPackages(params, null))
            }

            // Observe the cache; an empty cache triggers a network fetch that fills it.
            null -> getCachedCategories(params)
                .distinctUntilChanged()
                .onEach {
                    // The fetch finishes before the empty list passes downstream. Because of
                    // distinctUntilChanged, an empty network result cannot trigger a repeat fetch
                    // for an identical empty emission.
                    if (it.isEmpty()) {
                        getCategoryListNetwork(params)
                    }
                }

        }
}
