package com.weldaza.fma.feature.buy

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import network.CancelableRequest

/**
 * Cancels the pending payment methods request when the waiting coroutine is cancelled.
 */
internal class AddPaymentCardViewModelFetchConnectPaymentsClosure2x1(
    private val request: CancelableRequest<Array<PaymentMethod>>
) : Function1<Throwable?, Unit> {
    /**
     * The cause is not inspected, so every call cancels the payment methods request.
     */
    override fun invoke(e: Throwable?) {
        request.cancel()
    }
}
