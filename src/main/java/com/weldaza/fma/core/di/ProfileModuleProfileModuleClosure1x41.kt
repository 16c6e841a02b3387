/*
 * Creates GetConnectUserProfile from the GetGymSettings interactor and the ConnectRepository, both
 * resolved from the scope in that order. Nothing from the ParametersHolder is used.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.ConnectRepository

internal object ProfileModuleProfileModuleClosure1x41 : (Scope, ParametersHolder) -> GetConnectUserProfile {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetConnectUserProfile {
        return GetConnectUserProfile(
            scope.get<GetGymSettings>(),
            scope.get<ConnectRepository>()
        )
    }
}
