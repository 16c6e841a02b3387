/*
 * Koin factory that builds GetClassesInteractor from its single dependency, resolved by type; the
 * ParametersHolder is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x33 : (Scope, ParametersHolder) -> GetClassesInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClassesInteractor = GetClassesInteractor(
        scope.get()
    )
}
