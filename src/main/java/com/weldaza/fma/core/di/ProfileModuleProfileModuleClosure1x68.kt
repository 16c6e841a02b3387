/*
 * Koin factory for VerifyPasswordUseCase.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.VerifyPasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x68 : Function2<Scope, ParametersHolder, VerifyPasswordUseCase> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): VerifyPasswordUseCase {
        // Both arguments are resolved from the scope by the types the constructor declares, in
        // declaration order.
        return VerifyPasswordUseCase(scope.get(), scope.get())
    }

}
