/*
 * Koin factory lambda that builds a CancelVisitUseCase from the scope it is invoked in.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.CancelVisitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x58 : Function2<Scope, ParametersHolder, CancelVisitUseCase> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CancelVisitUseCase {
        // Each scope.get() infers the type to look up from the matching constructor parameter, so
        // all three arguments come from the scope.
        return CancelVisitUseCase(scope.get(), scope.get(), scope.get())
    }

}
