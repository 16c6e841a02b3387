/*
 * Builds a PosCheckoutViewModel for Koin from two dependencies resolved by type from the scope;
 * the passed parameters are not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x3 : (Scope, ParametersHolder) -> PosCheckoutViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PosCheckoutViewModel = PosCheckoutViewModel(
        scope.get(),
        scope.get()
    )
}
