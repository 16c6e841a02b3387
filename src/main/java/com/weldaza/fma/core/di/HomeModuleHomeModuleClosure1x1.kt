/*
 * Koin definition that builds a HomeViewModel from eighteen dependencies, each resolved from the
 * current scope by the type of its constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeModuleHomeModuleClosure1x1 : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * Each scope.get() takes its type from the parameter in that position, so every one of the
     * eighteen types needs a definition somewhere.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel = HomeViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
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
