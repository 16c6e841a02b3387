/*
 * Koin factory that answers requests for LocationSettingsRepository with a UserSitesRepositoryImpl
 * built from two scope lookups. Any parameters passed at injection time are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.UserSitesRepositoryImpl
import com.weldaza.fma.core.data.cache.UserSiteDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.service.RemoteUserService
import app.favorites.LocationSettingsRepository

internal object ProfileModuleProfileModuleClosure1x25 : (Scope, ParametersHolder) -> LocationSettingsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationSettingsRepository {
        // Each call constructs a new instance. If either dependency has no definition in the
        // scope, Koin's get throws before construction.
        return UserSitesRepositoryImpl(
            scope.get<RemoteUserService>(),
            scope.get<UserSiteDao>()
        )
    }
}
