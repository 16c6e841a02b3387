/*
 * Supplies TokenRepository as a BasicAuthorizationRepositoryImpl built from anonymous
 * authorization params, the credential source and the endpoint provider.
 */
package com.weldaza.fma.core.di

import remote.service.CredentialSource
import remote.service.EndpointProvider
import com.weldaza.fma.core.data.BasicAuthorizationRepositoryImpl
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import app.favorites.TokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x34: Function2<Scope, ParametersHolder, TokenRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRepository {
        return BasicAuthorizationRepositoryImpl(
            tokenStorage = scope.get<AuthorizationParams>(anonymousStorageKey),
            identityAuthService = scope.get<CredentialSource>(),
            environmentManager = scope.get<EndpointProvider>()
        )
    }
}
