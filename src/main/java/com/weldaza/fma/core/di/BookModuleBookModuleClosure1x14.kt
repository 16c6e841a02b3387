/*
 * Koin definition that builds AddClientToWaitlist from two dependencies, each looked up in the
 * calling scope by its declared parameter type when first requested.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.AddClientToWaitlist
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x14 : Function2<Scope, ParametersHolder, AddClientToWaitlist> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddClientToWaitlist = AddClientToWaitlist(
        scope.get(),
        scope.get()
    )
}
