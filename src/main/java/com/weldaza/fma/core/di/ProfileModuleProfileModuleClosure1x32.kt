/*
 * Provides GenderOptionsProvider by returning the DefaultGenderOptionsProvider reference as it
 * stands. Nothing is constructed here, and nothing is looked up in the scope or parameters.
 */
package com.weldaza.fma.core.di

import gender.DefaultGenderOptionsProvider
import gender.GenderOptionsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x32 : (Scope, ParametersHolder) -> GenderOptionsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GenderOptionsProvider {
        return DefaultGenderOptionsProvider
    }
}
