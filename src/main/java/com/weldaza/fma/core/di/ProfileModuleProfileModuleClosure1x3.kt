package com.weldaza.fma.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.AppSettingsProvider
import profile.ProfileApiAdapter

internal object ProfileModuleProfileModuleClosure1x3 : (Scope, ParametersHolder) -> ProfileApiAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileApiAdapter {
        return ProfileApiAdapter(
            scope.get<AppSettingsProvider>()
        )
    }
}
