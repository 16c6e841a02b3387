/*
 * Koin factory that builds UpdateLocationFavoriteStatus from a favorite-location repository and a
 * dispatcher provider, both resolved by type from the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x8 : Function2<Scope, ParametersHolder, UpdateLocationFavoriteStatus> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateLocationFavoriteStatus =
        UpdateLocationFavoriteStatus(
            favoriteLocationIdRepository = scope.get(),
            dispatcherProvider = scope.get()
        )
}
