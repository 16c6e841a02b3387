/*
 * Builds a BookViewModel for Koin, resolving each of its four constructor arguments from the scope
 * by type and ignoring the passed parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.BookViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x24 : (Scope, ParametersHolder) -> BookViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookViewModel = BookViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
