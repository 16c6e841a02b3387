/*
 * Koin definition body for GetActivePasses: the three constructor arguments come from the scope
 * passed to invoke, looked up by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x62 : Function2<Scope, ParametersHolder, GetActivePasses> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetActivePasses {
        return GetActivePasses(scope.get(), scope.get(), scope.get())
    }

}
