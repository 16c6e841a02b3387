/*
 * Creates GetUserSites around the LocationSettingsRepository, which
 * ProfileModuleProfileModuleClosure1x25 binds to UserSitesRepositoryImpl. It takes nothing from
 * the injection parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserSites
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.LocationSettingsRepository

internal object ProfileModuleProfileModuleClosure1x34 : (Scope, ParametersHolder) -> GetUserSites {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserSites {
        return GetUserSites(
            scope.get<LocationSettingsRepository>()
        )
    }
}
