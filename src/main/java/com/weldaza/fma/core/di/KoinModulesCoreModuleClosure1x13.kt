/*
 * Koin definition function that creates GetLocationInteractor from a location repository and
 * getOwnerId. Both are fetched from the current scope by type, and the parameters holder goes
 * unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x13 : (Scope, ParametersHolder) -> GetLocationInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLocationInteractor =
        GetLocationInteractor(
            locationRepository = scope.get(),
            getOwnerId = scope.get()
        )
}
