/*
 * Clears stored payment methods and then cached credit cards, both on the IO dispatcher.
 * LogoutUser's purge calls it, and the input is ignored.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext
import app.model.AsyncFunction
import app.favorites.CreditCardRepository as ClientCreditCardRepository
import app.favorites.PaymentMethodRepository

class PurgePaymentMethods(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val clientCreditCardRepository: ClientCreditCardRepository,
    private val dispatchers: DispatcherProvider
) : AsyncFunction<Unit, Unit> {

    override suspend fun invoke(input: Unit?) = withContext(dispatchers.io()) {
        // If this clear throws, the credit card cache is left untouched.
        paymentMethodRepository.clearPaymentMethods()
        clientCreditCardRepository.clearCache()
    }
}
