package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import app.favorites.SessionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x24: Function2<Scope, ParametersHolder, AuthInterceptorParams> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthInterceptorParams {
        val clientConfiguration =  scope.get<ClientConfiguration>()

        return authInterceptorParams(
            clientConfiguration = clientConfiguration,
            authTokenParams = scope.get(getAnonymousTokenStorageKey()),
            getAnonymousToken = scope.get<GetAnonymousToken>(),
            anonymousAuthParams = scope.get(getAnonymousStorageKey()),
            tokenCache = scope.get(getUserStorageKey()),
            refreshAccessToken = scope.get<SessionRepository>(),
        ).build()
    }
}
