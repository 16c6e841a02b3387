/*
 * Creates GetStaff for Koin from one scope dependency resolved by its type; the passed parameters
 * are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StaffModuleStaffModuleClosure1x2 : (Scope, ParametersHolder) -> GetStaff {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStaff = GetStaff(
        scope.get()
    )
}
