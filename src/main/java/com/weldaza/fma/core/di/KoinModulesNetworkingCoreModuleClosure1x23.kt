/*
 * Builds the AuthorizationParams value by fetching two token caches of the same type, told apart
 * only by qualifier, and wrapping them together in one AnonymousUserTokenStorage.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AnonymousUserTokenStorage
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x23: Function2<Scope, ParametersHolder, AuthorizationParams> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationParams {
        // Both lookups ask for TokenCacheService, so the keys alone decide which cache fills which
        // slot; swapping them would swap the anonymous and user token stores.
        val anonymousUserStorage =  scope.get<TokenCacheService>(anonymousStorageKey)
        val userTokenStorage =  scope.get<TokenCacheService>(userStorageKey)

        return AnonymousUserTokenStorage(
            anonymousToken = anonymousUserStorage,
            userToken = userTokenStorage
        )
    }
}
