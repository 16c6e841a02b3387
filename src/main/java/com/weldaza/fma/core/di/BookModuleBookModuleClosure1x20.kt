/*
 * Koin definition that creates GetEnrollmentSchedule, with both constructor arguments resolved
 * from the scope by their declared types when the singleton is first requested.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetEnrollmentSchedule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x20 : Function2<Scope, ParametersHolder, GetEnrollmentSchedule> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetEnrollmentSchedule =
        GetEnrollmentSchedule(
            scope.get(),
            scope.get()
        )
}
