/*
 * Serves a user's passes one page at a time, from a live DAO query or from the remote service,
 * picked by FetchSource. The network path asks the service once per subscriber id, splits the
 * responses into active and inactive passes, and can store both lists for the user; the caller
 * gets only the requested page of the list matching isActive. The DAO path maps fresh results with
 * toMembership and emits null otherwise; with no source, a null emission triggers the network
 * load.
 */
package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.PassRepository
import app.mapping.toPass
import app.mapping3.toMembership
import app.model.PassDto
import app.params.FindPassesParam
import cache.mapping.toSortRequest
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import remote.service.UserPassesService
import request.UserPassesRequest

/** The passes the user holds at their sites (Connect v3 API), cached per user; a cache miss loads them into the cache. */
class UserPassesRepositoryImpl(
    private val userPassesService: UserPassesService,
    private val passesDao: PassesDao,
) : PassRepository {

    override fun observePasses(findPassesParam: FindPassesParam, source: FetchSource?): Flow<List<PassDto>> = when (source) {
        FetchSource.RemoteSource -> observePassesCache(findPassesParam).map { it.orEmpty() }
        FetchSource.LiveSource -> flow { emit(getPassesNetwork(findPassesParam)) }
        is FetchSource.CachedSource -> flow { emit(getPassesNetwork(findPassesParam, source.skipCaching)) }
        null -> observePassesCache(findPassesParam).transformLatest { cached ->
            emit(cached ?: getPassesNetwork(findPassesParam))
        }
    }

    private fun observePassesCache(params: FindPassesParam): Flow<List<PassDto>?> {
        val sortRequest = params.toSortRequest()
        // The offset is page times pageSize: page 2 with pageSize 20 skips 40 rows, the same
        // window the network path cuts with drop and take.
        return passesDao.queryPasses(sortRequest.userId, sortRequest.activeOnly, sortRequest.sortBy, sortRequest.pageSize, sortRequest.page * sortRequest.pageSize)
            .asCachedResultFlowList()
            .map { cached -> (cached as? CacheResult.CacheResultSuccess)?.value?.map { it.toMembership() } }
    }

    private suspend fun getPassesNetwork(params: FindPassesParam, skipCaching: Boolean = false): List<PassDto> {
        val userId = params.userId.value
        // Subscriber ids are parsed with toInt, which throws NumberFormatException on a
        // non-numeric id; the calls run one after another.
        val responses = params.subscriberIds.map { userPassesService.fetchUserPasses(UserPassesRequest(it.toInt(), userId)) }
        val active = responses.flatMap { it.activePasses.orEmpty() }.map { it.toPass(isActive = true) }
        val inactive = responses.flatMap { it.inactivePasses.orEmpty() }.map { it.toPass(isActive = false) }
        if (!skipCaching) {
            // Both lists are stored whatever isActive asks for, so the DAO holds the whole set
            // even though only one page is returned.
            passesDao.purgeAndStoreUserPasses(userId, active, active = true)
            passesDao.purgeAndStoreUserPasses(userId, inactive, active = false)
        }
        return (if (params.isActive) active else inactive).drop(params.page * params.pageSize).take(params.pageSize)
    }
}
