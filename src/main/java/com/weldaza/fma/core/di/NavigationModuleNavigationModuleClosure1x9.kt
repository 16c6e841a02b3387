/*
 * Koin factory that builds GetLocationsPage from its getOwnerId and locationRepository
 * dependencies, both resolved by type from the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x9 : Function2<Scope, ParametersHolder, GetLocationsPage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLocationsPage =
        GetLocationsPage(
            getOwnerId = scope.get(),
            locationRepository = scope.get()
        )
}
