/*
 * Builds ClearLocationData for Koin, resolving two dependencies from the given scope, each typed
 * from its constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x67 : Function2<Scope, ParametersHolder, ClearLocationData> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ClearLocationData {
        return ClearLocationData(scope.get(), scope.get())
    }

}
