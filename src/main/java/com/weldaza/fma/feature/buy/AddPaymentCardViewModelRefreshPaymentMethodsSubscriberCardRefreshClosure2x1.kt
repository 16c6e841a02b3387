/*
 * Suspending block that fetches the selected subscriber client's credit card.
 */
package com.weldaza.fma.feature.buy

import com.weldaza.fma.model.ClientCreditCard
import kotlinx.coroutines.CoroutineScope
import creditcard.ClientCreditCardParam as ClassDateTime

internal class AddPaymentCardViewModelRefreshPaymentMethodsSubscriberCardRefreshClosure2x1(
    private val model: AddPaymentCardViewModel
) : suspend (CoroutineScope) -> ClientCreditCard? {
    override suspend fun invoke(scope: CoroutineScope): ClientCreditCard? {
        // With no selected client id, the block returns null without calling
        // getSubscriberCreditCard; otherwise the id is passed together with true in the parameter.
        return model.getSelectedSubscriberClientId()?.let { clientId ->
            model.getSubscriberCreditCard.invoke(
                param = ClassDateTime(clientId, true)
            )
        }
    }
}
