/*
 * Produces AuthInterceptorParams by assembling an OAuthTokenParamFactory from the client
 * configuration, three qualified token stores, the anonymous-token interactor and the session
 * repository, then returning only its accessTokenParam, so the factory itself is not held
 * anywhere.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.OAuthTokenParamFactory
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import app.favorites.SessionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

internal object KoinModulesNetworkingCoreModuleClosure1x24: Function2<Scope, ParametersHolder, AuthInterceptorParams> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthInterceptorParams {
        val clientConfiguration =  scope.get<ClientConfiguration>()

        return OAuthTokenParamFactory(
            clientConfiguration = clientConfiguration,
            anonymousUserTokenStorage = scope.get(anonymousTokenStorageKey),
            refreshBuffer = 60,
            refreshBufferUnits = TimeUnit.SECONDS,
            getAnonymousToken = scope.get<GetAnonymousToken>(),
            anonymousTokenStorage = scope.get(anonymousStorageKey),
            passwordTokenStorage = scope.get(userStorageKey),
            userLogoutReportingService = scope.get<SessionRepository>(),
        ).accessTokenParam
    }
}
