/*
 * Adapts a CancelableRequest into a (Throwable?) -> Unit callback that cancels the request when
 * invoked and ignores the throwable argument.
 */
package com.weldaza.fma.feature.buy

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import network.CancelableRequest

internal class AddPaymentCardViewModelUploadConnectCardClosure2x1x1(private val request: CancelableRequest<PaymentMethod>) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        request.cancel()
    }
}
