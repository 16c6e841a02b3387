/*
 * Koin factory that builds an AppointmentDetailViewModel from nine dependencies, each resolved by
 * its constructor parameter type with no qualifier; the ParametersHolder is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x27 : (Scope, ParametersHolder) -> AppointmentDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppointmentDetailViewModel = AppointmentDetailViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
