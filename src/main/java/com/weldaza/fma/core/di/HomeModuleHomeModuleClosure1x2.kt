/*
 * Koin definition building a PromosPagerViewModel from two dependencies, each resolved from the
 * current scope by its constructor parameter's type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.presentation.viewmodel.PromosPagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeModuleHomeModuleClosure1x2 : (Scope, ParametersHolder) -> PromosPagerViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromosPagerViewModel = PromosPagerViewModel(
        scope.get(),
        scope.get()
    )
}
