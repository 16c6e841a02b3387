/*
 * Creates RemoveClassesFromCalendar for Koin from a single dependency resolved by type; resolution
 * fails if that type has no definition.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.RemoveClassesFromCalendar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x35 : (Scope, ParametersHolder) -> RemoveClassesFromCalendar {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveClassesFromCalendar = RemoveClassesFromCalendar(
        scope.get()
    )
}
