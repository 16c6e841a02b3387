/*
 * Looks up a site's gender options in the DAO or through the remote service, choosing the route
 * from the FetchSource. DAO reads go through toCachedResultList, and only a fresh result is mapped
 * with toPerson; stale or empty results count as misses. Network results are mapped with toClient
 * for the param's site and stored unless skipCaching is set.
 */
package com.weldaza.fma.core.data

import app.favorites.AccountSettingsRepository
import app.favorites.FetchSource
import app.mapping3.toClient
import app.mapping3.toPerson
import app.model.GenderOptionEntity
import app.params.FindGenderOptionsParam
import cache.mapping.toSortRequest
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.GenderOptionDao
import com.weldaza.fma.core.data.cache.toCachedResultList
import remote.service.GenderOptionService
import request.GenderOptionRequest

/** A site's gender options, cached per site; without a source the cache is read and a miss loads them. */
class GenderOptionsRepositoryImpl(
    private val genderOptionService: GenderOptionService,
    private val genderOptionDao: GenderOptionDao,
) : AccountSettingsRepository {

    override suspend fun getAccountSettings(param: FindGenderOptionsParam, source: FetchSource?): List<GenderOptionEntity> =
        when (source) {
            // This route never calls the network: a miss gives an empty list.
            FetchSource.RemoteSource -> getGenderOptionsCache(param) ?: emptyList()
            FetchSource.LiveSource -> getGenderOptionsNetwork(param)
            is FetchSource.CachedSource -> getGenderOptionsNetwork(param, source.skipCaching)
            // A miss here loads from the network and stores the result before returning it.
            null -> getGenderOptionsCache(param) ?: getGenderOptionsNetwork(param)
        }

    private suspend fun getGenderOptionsCache(param: FindGenderOptionsParam): List<GenderOptionEntity>? {
        val sortRequest = param.toSortRequest()
        // The DAO is queried by the site id and sort order that toSortRequest derives from the
        // param.
        return when (val cached = genderOptionDao.getGenderOptions(sortRequest.siteId, sortRequest.sortBy).toCachedResultList()) {
            is CacheResult.CacheResultSuccess -> cached.value.map { it.toPerson() }
            CacheResult.CacheResultEmpty, CacheResult.CacheResultStale -> null
        }
    }

    /**
     * The request carries includeInactive and includeSystem, while the DAO read uses only the site
     * id and sort order.
     */
    private suspend fun getGenderOptionsNetwork(param: FindGenderOptionsParam, skipCaching: Boolean = false): List<GenderOptionEntity> =
        genderOptionService.fetchGenderOptions(GenderOptionRequest(param.siteId, param.includeInactive, param.includeSystem))
            .map { it.toClient(param.siteId) }
            .also { if (!skipCaching) genderOptionDao.insertGenderOptions(it) }
}
