/*
 * Koin definition function for GetSelectedLocation, combining getOwnerId, a location repository
 * and getSelectedGymId. All three are resolved from the scope by their parameter types when the
 * function runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x33 : (Scope, ParametersHolder) -> GetSelectedLocation {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedLocation =
        GetSelectedLocation(
            getOwnerId = scope.get(),
            locationRepository = scope.get(),
            getSelectedGymId = scope.get()
        )
}
