/*
 * Koin definition that creates BookEnrollment, resolving its three constructor arguments from the
 * scope by their declared types when the singleton is first requested.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x21 : Function2<Scope, ParametersHolder, BookEnrollment> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookEnrollment =
        BookEnrollment(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
