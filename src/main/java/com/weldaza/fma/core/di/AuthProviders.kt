/*
 * Factory functions for the auth setup: token storage in a private preferences file, the OAuth
 * client configuration, and the interceptor params of the anonymous client. Tokens are stored as
 * JSON under the key "access_token" in whichever preferences file is named, so different names
 * keep separate tokens.
 */
package com.weldaza.fma.core.di

import android.content.Context
import auth.token.AccessTokenSerializer
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.combineResourceErrorHandlers
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.defaultRefreshTokenGrantFactory
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.defaultTokenErrorHandler
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.forbiddenResourceErrorHandler
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.unauthorizedResourceErrorHandler
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import com.mindbodyonline.android.auth.okhttp.domain.model.Environment
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.fma.core.feature.auth.data.cache.service.PreferencesTokenStorage
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl

/** A token kept as JSON in the preferences file [name]. */
fun provideTokenStorage(context: Context, gson: Gson, name: String): TokenCacheService =
    PreferencesTokenStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE), AccessTokenSerializer(gson), "access_token")

/**
 * The token URL is auth concatenated with "connect/token" with no separator added, so auth needs
 * its trailing slash; toHttpUrl throws IllegalArgumentException when the result cannot be parsed.
 */
fun provideClientConfiguration(endpoint: Endpoint) =
    ClientConfiguration(endpoint.clientId, endpoint.clientSecret, Environment((endpoint.auth + "connect/token").toHttpUrl()))

/** The token params of the anonymous client: the app user's token, refreshed by its refresh token and fetched again when dropped. */
fun provideAnonymousTokenParam(
    clientConfiguration: ClientConfiguration,
    getAnonymousToken: GetAnonymousToken,
    anonymousTokenStorage: AuthorizationParams,
): AuthInterceptorParams {
    // Built once per call from getAnonymousToken and the same storage the interceptor uses, so
    // every logout event reuses this one listener.
    val tokenDroppedListener = ProvidersProvideAnonymousTokenParamTokenDroppedListenerClosure1x1(getAnonymousToken, anonymousTokenStorage)
    // Each logout launches the listener in a new MainScope on the main dispatcher, not bound to
    // any lifecycle. Refresh uses a 60 second buffer, and unauthorized and forbidden resource
    // answers go through one combined handler.
    return AuthInterceptorParams(
        clientConfiguration = clientConfiguration,
        tokenStorage = anonymousTokenStorage,
        logoutAnonymousMemberListener = { MainScope().launch(block = tokenDroppedListener) },
        tokenRefreshBufferAmount = 60,
        tokenRefreshBufferUnits = TimeUnit.SECONDS,
        refreshTokenGrantFactory = defaultRefreshTokenGrantFactory(clientConfiguration),
        tokenErrorHandler = defaultTokenErrorHandler(),
        resourceErrorHandler = combineResourceErrorHandlers(unauthorizedResourceErrorHandler(), forbiddenResourceErrorHandler()),
    )
}
