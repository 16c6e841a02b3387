package com.weldaza.fma.feature.buy

import com.weldaza.fma.model.ClientCreditCard
import kotlinx.coroutines.CoroutineScope
import request.ClassDateTime

internal class AddPaymentCardViewModelRefreshPaymentMethodsSubscriberCardRefreshClosure2x1(
    private val model: AddPaymentCardViewModel
) : suspend (CoroutineScope) -> ClientCreditCard? {
    override suspend fun invoke(scope: CoroutineScope): ClientCreditCard? {
        return model.selectedSubscriberClientId.asSuspending()?.let { clientId ->
            model.subscriberCreditCard.invoke(
                params = ClassDateTime(clientId, true)
            )
        }
    }
}
