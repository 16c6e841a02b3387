/*
 * Koin definition that builds AddClientToClass from two dependencies, each looked up in the
 * calling scope by its declared parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x13 : Function2<Scope, ParametersHolder, AddClientToClass> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddClientToClass = AddClientToClass(
        scope.get(),
        scope.get()
    )
}
