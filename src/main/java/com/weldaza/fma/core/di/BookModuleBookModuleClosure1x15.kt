/*
 * Koin definition that builds GetVisitCancellationState from three dependencies resolved by type
 * from the scope. It is registered with single, so every consumer shares one instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x15 :
    Function2<Scope, ParametersHolder, GetVisitCancellationState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVisitCancellationState =
        GetVisitCancellationState(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
