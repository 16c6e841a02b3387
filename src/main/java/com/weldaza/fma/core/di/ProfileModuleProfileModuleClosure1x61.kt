/*
 * Builds GetProfileScheduleVisits for Koin.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x61 : Function2<Scope, ParametersHolder, GetProfileScheduleVisits> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetProfileScheduleVisits {
        // The six dependencies are resolved one after another, left to right, each by the type its
        // constructor parameter declares.
        return GetProfileScheduleVisits(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }

}
