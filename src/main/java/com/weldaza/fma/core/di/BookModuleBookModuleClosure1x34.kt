/*
 * Koin factory that builds AddClassesToCalendar from two dependencies, each resolved by its
 * parameter type; the ParametersHolder is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x34 : (Scope, ParametersHolder) -> AddClassesToCalendar {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddClassesToCalendar = AddClassesToCalendar(
        scope.get(),
        scope.get()
    )
}
