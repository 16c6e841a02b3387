/*
 * Koin definition that builds an AddPaymentCardViewModel from eight dependencies, each resolved
 * from the current scope by its constructor parameter's type; one missing definition makes
 * creation fail.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.AddPaymentCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x4 : (Scope, ParametersHolder) -> AddPaymentCardViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddPaymentCardViewModel = AddPaymentCardViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
