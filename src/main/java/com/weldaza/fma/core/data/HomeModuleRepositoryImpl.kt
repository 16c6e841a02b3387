/*
 * Serves lists of home items for a gym and optional user by combining a local cache with a remote
 * service, choosing the path by the requested FetchSource. Every network load goes through
 * loadModulesNetwork, which may write back to the cache. Cache-backed flows pick up those writes.
 * A call to clearGymMembers makes any load still in flight skip its cache write.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.HomeModuleCache
import com.weldaza.fma.core.data.remote.service.VisitService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.favorites.FetchSource
import app.favorites.GymMemberRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import logging.Logger
import app.mapping3.mapHomeModule
import app.model.HomeItem

internal class HomeModuleRepositoryImpl(
    private val localHomeModuleCache: HomeModuleCache,
    private val remoteHomeModuleService: VisitService,
) : GymMemberRepository {

    /**
     * A null userId becomes an empty key, so all loads without a user share one cache entry per
     * gym.
     */
    private fun observeCache(gymId: Long, userId: IdentityUserId?): Flow<CacheResult<List<HomeItem>>> =
        localHomeModuleCache.getAll(gymId, userId?.value.orEmpty())

    /**
     * Fetches the home modules from the network and, unless [skipUpdatingCache] is set, stores them in the cache
     * (not when it was invalidated meanwhile: the answer may be older than the change).
     * */
    private suspend fun loadModulesNetwork(gymId: Long, userId: IdentityUserId?, skipUpdatingCache: Boolean = false): List<HomeItem> {
        // Read before the request so that an invalidation during the call shows up as a changed
        // value afterwards.
        val invalidations = localHomeModuleCache.invalidations
        val response = remoteHomeModuleService.getHomeModules(gymId, userId?.value)
        val homeItems = response.homeModules
            ?.mapNotNull {
                // A module that fails to map is logged and dropped, so one bad module does not
                // empty the whole list.
                try {
                    it.module?.mapHomeModule()
                } catch (e: Exception) {
                    Logger.error(e, "Failed to map the Home Module")
                    null
                }
            }.orEmpty()

        if (skipUpdatingCache.not() && invalidations == localHomeModuleCache.invalidations) {
            localHomeModuleCache.store(gymId, userId?.value.orEmpty(), homeItems)
        }

        return homeItems
    }

    override fun observeGymMembers(gymId: Long, userId: IdentityUserId?, source: FetchSource?): Flow<List<HomeItem>> {
        return when (source) {
            is FetchSource.CachedSource -> flow {
                emit(loadModulesNetwork(gymId, userId, skipUpdatingCache = source.skipCaching))
            }

            is FetchSource.LiveSource -> flow {
                // The result is discarded; the fetch only refreshes the cache, which the delegated
                // flow then emits.
                loadModulesNetwork(gymId, userId, skipUpdatingCache = false)
                emitAll(observeGymMembers(gymId, userId, source = null))
            }

            // Reads only what is already cached; nothing is fetched here
            is FetchSource.RemoteSource -> observeCache(gymId, userId)
                .map { cache ->
                    if (cache is CacheResult.CacheResultSuccess) cache.value
                    else emptyList()
                }

            // On a miss the fetched list is emitted directly; with mapLatest, a new cache emission
            // cancels a fetch still running.
            null -> observeCache(gymId, userId).mapLatest { cache ->
                if (cache is CacheResult.CacheResultSuccess) cache.value
                else loadModulesNetwork(gymId, userId, skipUpdatingCache = false)
            }
        }
    }

    override fun clearGymMembers() {
        localHomeModuleCache.invalidate()
    }
}
