/*
 * Fetches a site's payment methods sorted by type and then by studio name. invoke observes them as
 * a Flow, and the suspending loadPaymentMethods reads them once. Both build the same
 * FindPaymentMethodsParam from the request. Both pass the live fetch source only when the
 * request's liveSource flag is set, and pass a null source otherwise.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.FetchSource
import app.favorites.PaymentMethodRepository
import app.model.FlowUseCase
import app.model.PaymentMethod2
import app.params.FindPaymentMethodsParam
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import kotlinx.coroutines.flow.Flow
import request.PaymentMethodRequest

class GetSortedPaymentMethods(
    private val paymentMethodRepository: PaymentMethodRepository
) : FlowUseCase<PaymentMethodRequest, List<PaymentMethod2>> {
    override fun invoke(param: PaymentMethodRequest?): Flow<List<PaymentMethod2>> {
        if (param == null) {
            throw IllegalArgumentException("Missing param")
        }
        // Each pair is a sort key with a boolean flag, applied in list order. loadPaymentMethods
        // repeats the same list, so a change to the ordering must be made in both places.
        val findParam = FindPaymentMethodsParam(
            siteId = param.siteId.toInt(),
            sortOrder = listOf(
                PaymentMethodSortOrderEntity.TYPE to true,
                PaymentMethodSortOrderEntity.STUDIO_NAME to false
            )
        )
        return paymentMethodRepository.observePaymentMethods(
            findPaymentMethodsParam = findParam,
            source = if (param.liveSource) FetchSource.LiveSource else null
        )
    }

    /**
     * Unlike invoke, this takes a non-null request, so it needs no null check.
     */
    suspend fun loadPaymentMethods(param: PaymentMethodRequest): List<PaymentMethod2> {
        val findParam = FindPaymentMethodsParam(
            siteId = param.siteId.toInt(),
            sortOrder = listOf(
                PaymentMethodSortOrderEntity.TYPE to true,
                PaymentMethodSortOrderEntity.STUDIO_NAME to false
            )
        )
        return paymentMethodRepository.getPaymentMethods(
            findPaymentMethodsParam = findParam,
            source = if (param.liveSource) FetchSource.LiveSource else null
        )
    }
}
