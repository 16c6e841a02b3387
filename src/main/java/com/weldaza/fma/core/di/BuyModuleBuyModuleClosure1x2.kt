/*
 * Creates PosServicesViewModel for Koin from one dependency resolved by type from the scope; the
 * parameters go unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.PosServicesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x2 : (Scope, ParametersHolder) -> PosServicesViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PosServicesViewModel = PosServicesViewModel(
        scope.get()
    )
}
