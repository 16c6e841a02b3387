/*
 * Builds a BuyViewModel for Koin, resolving each of its four constructor arguments from the scope
 * by type and ignoring the passed parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.BuyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x1 : (Scope, ParametersHolder) -> BuyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuyViewModel = BuyViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
