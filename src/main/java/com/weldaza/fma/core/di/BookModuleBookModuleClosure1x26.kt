/*
 * Koin factory that builds a BookingConfirmedDialogViewModel from four dependencies, each looked
 * up by its parameter type; the ParametersHolder is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x26 : (Scope, ParametersHolder) -> BookingConfirmedDialogViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingConfirmedDialogViewModel = BookingConfirmedDialogViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
