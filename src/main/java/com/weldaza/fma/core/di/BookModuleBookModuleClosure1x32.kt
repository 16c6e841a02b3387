/*
 * Koin factory that builds GetClientHasCardOnFile from three dependencies, each resolved by its
 * parameter type; the ParametersHolder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x32 : (Scope, ParametersHolder) -> GetClientHasCardOnFile {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientHasCardOnFile = GetClientHasCardOnFile(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
