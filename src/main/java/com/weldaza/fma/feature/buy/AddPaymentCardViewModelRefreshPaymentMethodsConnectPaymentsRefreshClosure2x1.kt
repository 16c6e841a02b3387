/*
 * Suspending block that refreshes payment methods: it first calls purgePaymentMethods on the view
 * model, then awaits the selected subscriber id, converts it to Long, and loads methods with
 * liveSource set to true.
 */
package com.weldaza.fma.feature.buy

import app.model.PaymentMethod2
import kotlinx.coroutines.CoroutineScope
import request.PaymentMethodRequest

internal class AddPaymentCardViewModelRefreshPaymentMethodsConnectPaymentsRefreshClosure2x1(
    private val model: AddPaymentCardViewModel
) : suspend (CoroutineScope) -> List<PaymentMethod2> {
    override suspend fun invoke(scope: CoroutineScope): List<PaymentMethod2> {
        model.purgePaymentMethods()
        return model.getPaymentMethods.loadPaymentMethods(
            PaymentMethodRequest(
                siteId = model.getSelectedLocationSubscriberId.asSuspending().toLong(),
                liveSource = true
            )
        )
    }
}
