/*
 * Provides a second OkHttpClient for Koin from the same base builder qualifier as the anonymous
 * definition. Here the AuthInterceptorParams come from authenticatedTokenParamKey, and that
 * qualifier is the only difference between the two definitions.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import app.auth.interceptor.withTokenInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an OkHttpClient from the base builder and the authenticated token params.
 */
internal object KoinModulesNetworkingCoreModuleClosure1x37 : (Scope, ParametersHolder) -> OkHttpClient {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val builderQualifier = baseOkHttpClientKey
        // Both token variants build from this one builder definition, so a change to its settings
        // reaches the anonymous and authenticated clients alike.
        val builder: OkHttpClient.Builder = scope.get(OkHttpClient.Builder::class, builderQualifier, null)
        val paramsQualifier = authenticatedTokenParamKey
        return builder.build().withTokenInterceptor(
            scope.get<AuthInterceptorParams>(AuthInterceptorParams::class, paramsQualifier, null)
        )
    }
}
