/*
 * Creates the Retrofit implementation of UserGatewayService by pointing the Retrofit.Builder from
 * the scope at the user gateway URL and attaching the OkHttpClient registered under
 * okHttpNoTokenClientKey.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.UserGatewayService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x26: Function2<Scope, ParametersHolder, UserGatewayService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserGatewayService {
        val retrofitBuilderInstance = scope.get<Retrofit.Builder>()
        val noTokenOkHttpClient = scope.get<OkHttpClient>(okHttpNoTokenClientKey)
        val userGatewayUrl = scope.get<HttpUrl>(userGatewayKey)

        // Retrofit needs a base URL before build succeeds; create then generates the
        // UserGatewayService implementation from its interface.
        return retrofitBuilderInstance
            .baseUrl(userGatewayUrl)
            .client(noTokenOkHttpClient)
            .build()
            .create(UserGatewayService::class.java)
    }
}
