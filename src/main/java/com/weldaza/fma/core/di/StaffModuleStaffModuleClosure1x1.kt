/*
 * Builds a StaffDetailViewModel for Koin from one dependency resolved by type from the scope; the
 * parameters go unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.StaffDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StaffModuleStaffModuleClosure1x1 : (Scope, ParametersHolder) -> StaffDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StaffDetailViewModel = StaffDetailViewModel(
        scope.get()
    )
}
