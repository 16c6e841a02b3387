package com.weldaza.fma.core.di

import app.favorites.GlobalSettingsRepository
import com.weldaza.fma.core.data.LocationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x30 : (Scope, ParametersHolder) -> GlobalSettingsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GlobalSettingsRepository =
        LocationRepositoryImpl(
            locationService = scope.get(),
            localLocationImageThumbnailDao = scope.get(),
            localLocationInfoDao = scope.get(),
            localGlobalSettingDao = scope.get(),
            credentialsManager = scope.get(),
            appVersionName = scope.get(),
            appVersionCode = scope.get(),
            coalescenceOwner = scope.get()
        )
}
