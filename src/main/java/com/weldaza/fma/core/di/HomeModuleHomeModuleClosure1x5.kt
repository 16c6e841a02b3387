/*
 * Koin definition building the GetPromoGroups interactor from one dependency resolved by type from
 * the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeModuleHomeModuleClosure1x5 : (Scope, ParametersHolder) -> GetPromoGroups {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPromoGroups = GetPromoGroups(
        scope.get()
    )
}
