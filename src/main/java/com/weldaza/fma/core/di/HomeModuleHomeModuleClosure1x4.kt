/*
 * Koin definition building the GetPromos interactor from two dependencies resolved by type from
 * the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeModuleHomeModuleClosure1x4 : (Scope, ParametersHolder) -> GetPromos {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPromos = GetPromos(
        scope.get(),
        scope.get()
    )
}
