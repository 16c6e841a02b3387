/*
 * Koin definition that creates GetClassDetailsState, resolving its one constructor argument from
 * the scope; if that type has no definition, resolution throws.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x11 : Function2<Scope, ParametersHolder, GetClassDetailsState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClassDetailsState = GetClassDetailsState(
        scope.get()
    )
}
