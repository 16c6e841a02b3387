/*
 * Implements a suspending block that emits one Result2<PaymentMethod> into a LiveDataScope. When
 * uploadToSubscriber is set, it first calls updateSubscriberCardInternal and then
 * uploadConnectCard; otherwise it calls uploadConnectCard directly. refreshPaymentMethods runs
 * after the upload and before the emit. Any error thrown along the way is emitted as a failure.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveDataScope
import com.weldaza.fma.core.functional.Result2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import timber.log.Timber

internal class AddPaymentCardViewModelUploadCardClosure(
    private val uploadToSubscriber: Boolean,
    private val model: AddPaymentCardViewModel,
    private val newCC: ConnectCreditCardPaymentAddRequest
) : suspend (LiveDataScope<Result2<PaymentMethod>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Result2<PaymentMethod>>) {
        try {
            val result = if (uploadToSubscriber) {
                val uploadToSubscriberResult = model.updateSubscriberCardInternal(newCC)
                when (uploadToSubscriberResult) {
                    is Result2.Failure -> {
                        // A failed subscriber update does not stop the flow; the card is still
                        // sent through uploadConnectCard.
                        model.uploadConnectCard(newCC)
                    }

                    is Result2.Success -> {
                        val card = uploadToSubscriberResult.value
                        // The match lookup is evaluated, but both of its outcomes lead to the same
                        // uploadConnectCard call.
                        when (model.findMatchingConnectPayment(card)) {
                            is Result2.Failure,
                            is Result2.Success -> model.uploadConnectCard(newCC)
                        }
                    }
                }
            } else {
                model.uploadConnectCard(newCC)
            }

            // A failed refresh is only logged; the upload result is still emitted.
            try {
                model.refreshPaymentMethods()
            } catch (e: Throwable) {
                Timber.tag("AddPaymentCardViewModel").e(e, "refreshPaymentMethods() failed")
            }
            scope.emit(result)
        } catch (e: Throwable) {
            Timber.tag("AddPaymentCardViewModel").e(e, "uploadConnectCard() failed")
            // Errors from either upload path become a failure value, so the observer receives a
            // result instead of nothing.
            scope.emit(Result2.failure(e))
        }
    }
}
