/*
 * Adapts a flow of cache results into a flow of payment-method lists. Each collection collects the
 * source through a CacheListCollector, which maps the entities and clears stale site data, so no
 * work happens until someone collects.
 */
package com.weldaza.fma.core.data

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import verifyLinkHandler.CacheQuery

class PaymentMethodRepositoryImplGetPaymentMethodsListCacheInlinedMapClosure(
    private val source: Flow<CacheResult<List<PaymentMethodEntity>>>,
    private val repository: PaymentMethodRepositoryImpl,
    private val query: CacheQuery
) : Flow<List<PaymentMethod2>> {
    override suspend fun collect(collector: FlowCollector<List<PaymentMethod2>>) {
        source.collect(CacheListCollector(collector, repository, query))
    }
}
