/*
 * Koin definition that creates SignInClient, resolving each of its three constructor arguments
 * from the scope by the type the constructor declares.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x12 : Function2<Scope, ParametersHolder, SignInClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInClient = SignInClient(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
