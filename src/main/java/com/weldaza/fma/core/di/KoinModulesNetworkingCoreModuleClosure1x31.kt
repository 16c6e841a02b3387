/*
 * Supplies CredentialSource as an OAuthTokenServiceImpl built from the app settings provider and
 * the EndpointProvider, both resolved by type alone.
 */
package com.weldaza.fma.core.di

import remote.service.EndpointProvider
import remote.service.CredentialSource
import com.weldaza.fma.core.data.remote.service.OAuthTokenServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import dataservice.MbDataService as AppSettingsProvider

internal object KoinModulesNetworkingCoreModuleClosure1x31: Function2<Scope, ParametersHolder, CredentialSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CredentialSource {
        // The CredentialSource made here is the one the password and basic authorization
        // repositories receive as identityAuthService.
        return OAuthTokenServiceImpl(
            mbDataService = scope.get<AppSettingsProvider>(),
            environmentManager = scope.get<EndpointProvider>()
        )
    }
}
