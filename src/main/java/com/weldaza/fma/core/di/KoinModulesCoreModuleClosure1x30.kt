/*
 * Koin definition function that satisfies GlobalSettingsRepository with LocationRepositoryImpl, so
 * requests for that interface get this class. It pulls eight dependencies from the scope by type:
 * remote and cached WAP services, credentials, the app version getters and coalescenceOwner. Each
 * one needs a matching definition.
 */
package com.weldaza.fma.core.di

import app.favorites.GlobalSettingsRepository
import com.weldaza.fma.core.data.LocationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x30 : (Scope, ParametersHolder) -> GlobalSettingsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GlobalSettingsRepository =
        LocationRepositoryImpl(
            remoteWapService = scope.get(),
            cachedWapLocationService = scope.get(),
            cachedWapLocationInfoService = scope.get(),
            cachedWapGlobalSettingsService = scope.get(),
            credentialsManager = scope.get(),
            getAppInternalVersion = scope.get(),
            getAppVersionNumber = scope.get(),
            coalescenceOwner = scope.get()
        )
}
