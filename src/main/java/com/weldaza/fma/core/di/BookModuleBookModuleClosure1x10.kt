/*
 * Koin definition that creates GetClassDetails, with its single dependency resolved from the scope
 * by the constructor's parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x10 : Function2<Scope, ParametersHolder, GetClassDetails> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClassDetails = GetClassDetails(
        scope.get()
    )
}
