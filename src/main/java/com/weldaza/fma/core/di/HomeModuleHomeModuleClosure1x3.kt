/*
 * Creates GetHomeModules for Koin, taking each of its four constructor arguments from the scope by
 * type; the parameters holder is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeModuleHomeModuleClosure1x3 : (Scope, ParametersHolder) -> GetHomeModules {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHomeModules = GetHomeModules(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
