/*
 * Creates GetSessionLength for Koin, fetching both constructor arguments from the scope by their
 * types; the passed parameters are not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetSessionLength
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x31 : (Scope, ParametersHolder) -> GetSessionLength {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSessionLength = GetSessionLength(
        scope.get(),
        scope.get()
    )
}
