/*
 * Turns each cached payment-method lookup result into a plain list for a downstream collector.
 * Fresh entities are mapped one by one to the domain model. Stale and empty results both yield an
 * empty list, and a stale result also first deletes the cached rows for the query's site.
 */
package com.weldaza.fma.core.data

import app.mapping3.toPaymentMethod
import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import kotlinx.coroutines.flow.FlowCollector
import verifyLinkHandler.CacheQuery

class CacheListCollector(
    private val collector: FlowCollector<List<PaymentMethod2>>,
    private val repository: PaymentMethodRepositoryImpl,
    private val query: CacheQuery
) : FlowCollector<CacheResult<List<PaymentMethodEntity>>> {
    override suspend fun emit(value: CacheResult<List<PaymentMethodEntity>>) {
        val mapped: List<PaymentMethod2> = when (value) {
            is CacheResult.CacheResultSuccess -> value.entities.map { it.toPaymentMethod() }
            is CacheResult.CacheResultStale -> {
                repository.cachedPaymentMethodService.deleteForSite(query.siteId)
                emptyList()
            }
            is CacheResult.Empty -> emptyList()
        }
        // One list is emitted per cache result, including an empty list for the stale and empty
        // cases.
        collector.emit(mapped)
    }
}
