/*
 * Supplies AuthRepository as a PasswordAuthorizationRepositoryImpl that combines the user token
 * cache, the credential source, the endpoint provider and Gson.
 */
package com.weldaza.fma.core.di

import remote.service.CredentialSource
import remote.service.EndpointProvider
import com.weldaza.fma.core.data.PasswordAuthorizationRepositoryImpl
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.google.gson.Gson
import app.favorites.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x32: Function2<Scope, ParametersHolder, AuthRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
        return PasswordAuthorizationRepositoryImpl(
            tokenStorage = scope.get<TokenCacheService>(userStorageKey),
            identityAuthService = scope.get<CredentialSource>(),
            environmentManager = scope.get<EndpointProvider>(),
            gson = scope.get<Gson>()
        )
    }
}
