/*
 * Koin factory that builds a ClassDetailViewModel, filling each of its 22 constructor arguments
 * with scope.get(), resolved by the parameter's declared type with no qualifier; the
 * ParametersHolder is never read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x25 : (Scope, ParametersHolder) -> ClassDetailViewModel {
    /**
     * Runs each time Koin resolves the view model; a missing binding for any parameter type throws
     * before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassDetailViewModel = ClassDetailViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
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
