/*
 * Koin factory that builds a ScheduleEnrollmentDetailViewModel from its single dependency,
 * resolved by type; the ParametersHolder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x28 : (Scope, ParametersHolder) -> ScheduleEnrollmentDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleEnrollmentDetailViewModel = ScheduleEnrollmentDetailViewModel(
        scope.get()
    )
}
