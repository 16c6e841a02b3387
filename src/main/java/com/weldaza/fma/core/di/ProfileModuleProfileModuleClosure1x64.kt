/*
 * Koin factory for PurgePasses, resolving its two constructor dependencies from the invoking
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x64 : Function2<Scope, ParametersHolder, PurgePasses> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): PurgePasses {
        // A missing definition for either type makes get() throw.
        return PurgePasses(scope.get(), scope.get())
    }

}
