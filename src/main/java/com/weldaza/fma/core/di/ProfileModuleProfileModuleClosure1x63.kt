/*
 * Builds GetInactivePasses the same way as GetActivePasses, taking three type-inferred
 * dependencies from the supplied Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x63 : Function2<Scope, ParametersHolder, GetInactivePasses> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetInactivePasses {
        return GetInactivePasses(scope.get(), scope.get(), scope.get())
    }

}
