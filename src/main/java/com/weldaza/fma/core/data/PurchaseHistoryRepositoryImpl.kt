/*
 * Serves a user's purchases at a site either as a live view of the DAO query or as a one-shot
 * network load, depending on the FetchSource. The DAO view maps fresh results with toDateModel and
 * emits null for stale or empty ones. Network loads hand the purchases to the DAO for that user
 * and site unless skipCaching is set; with no source, each null from the DAO view triggers such a
 * load.
 */
package com.weldaza.fma.core.data

import api.ConnectUserService
import app.favorites.FetchSource
import app.favorites.ServiceRepository
import app.mapping.toBodyOrNull
import app.mapping.toPurchase
import app.mapping3.toDateModel
import app.model.SaleItemEntity
import app.params.FindPurchaseHistoryParam
import cache.mapping.toSortRequest
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.toSqlString
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** The user's purchases at a site (Connect API), cached per user and site; a cache miss loads them into the cache. */
class PurchaseHistoryRepositoryImpl(
    private val connectUserService: ConnectUserService,
    private val purchaseHistoryDao: PurchaseHistoryDao,
) : ServiceRepository {

    override fun observeServices(params: FindPurchaseHistoryParam, source: FetchSource?): Flow<List<SaleItemEntity>> = when (source) {
        // Cache only: a miss becomes an empty list, never a network call.
        FetchSource.RemoteSource -> observePurchaseHistoryCache(params).map { it.orEmpty() }
        FetchSource.LiveSource -> flow { emit(getPurchaseHistoryNetwork(params)) }
        is FetchSource.CachedSource -> flow { emit(getPurchaseHistoryNetwork(params, source.skipCaching)) }
        // transformLatest cancels a network load still running when the DAO view emits again, so
        // only the newest emission is answered.
        null -> observePurchaseHistoryCache(params).transformLatest { cached ->
            emit(cached ?: getPurchaseHistoryNetwork(params))
        }
    }

    private fun observePurchaseHistoryCache(params: FindPurchaseHistoryParam): Flow<List<SaleItemEntity>?> {
        val sortRequest = params.toSortRequest()
        return purchaseHistoryDao.queryPurchaseHistory(sortRequest.userId, sortRequest.siteId, sortRequest.sortBy.toSqlString())
            .asCachedResultFlowList()
            .map { cached -> (cached as? CacheResult.CacheResultSuccess)?.value?.map { it.toDateModel() } }
    }

    private suspend fun getPurchaseHistoryNetwork(params: FindPurchaseHistoryParam, skipCaching: Boolean = false): List<SaleItemEntity> {
        // Missing dates widen the range: fromDate defaults to the epoch (Date(0)) and toDate to
        // now, so a param with neither asks for the whole history.
        val purchases = connectUserService.getPurchaseHistory(
            siteId = params.siteId,
            userId = params.userId.value,
            startDate = params.fromDate ?: Date(0),
            endDate = params.toDate ?: Date(),
        ).toBodyOrNull().orEmpty().map { it.toPurchase() }
        // A failed response reaches this step as an empty list and is still handed to the DAO.
        if (!skipCaching) purchaseHistoryDao.purgeAndStorePurchaseHistory(params.userId.value, params.siteId, purchases)
        return purchases
    }
}
