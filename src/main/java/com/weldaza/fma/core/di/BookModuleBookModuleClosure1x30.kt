/*
 * Creates GetClassSettings for Koin from two dependencies resolved by type from the scope; the
 * parameters holder goes unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x30 : (Scope, ParametersHolder) -> GetClassSettings {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClassSettings = GetClassSettings(
        scope.get(),
        scope.get()
    )
}
