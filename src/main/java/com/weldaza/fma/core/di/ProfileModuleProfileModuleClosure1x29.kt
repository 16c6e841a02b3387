/*
 * Creates the PurgePaymentMethods interactor from the payment method repository, the credit card
 * repository and a DispatcherProvider, all resolved from the scope. The PaymentMethodRepository
 * here is the binding ProfileModuleProfileModuleClosure1x27 defines.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.CreditCardRepository
import app.favorites.PaymentMethodRepository

internal object ProfileModuleProfileModuleClosure1x29 : (Scope, ParametersHolder) -> PurgePaymentMethods {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PurgePaymentMethods {
        // The argument order must match the PurgePaymentMethods constructor: payment methods, then
        // credit cards, then dispatchers.
        return PurgePaymentMethods(
            scope.get<PaymentMethodRepository>(),
            scope.get<CreditCardRepository>(),
            scope.get<DispatcherProvider>()
        )
    }
}
