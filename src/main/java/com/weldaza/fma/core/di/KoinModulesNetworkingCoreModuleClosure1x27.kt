/*
 * Creates the Retrofit implementation of OrderRemoteService, using the base URL registered under
 * connectApiKey and the no-token OkHttpClient.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.OrderRemoteService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x27: Function2<Scope, ParametersHolder, OrderRemoteService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderRemoteService {
        val retrofitBuilderInstance = scope.get<Retrofit.Builder>()
        // The same no-token client qualifier serves the user gateway and location services, while
        // the class and contract services use the anonymous client instead.
        val okHttpClientInstance = scope.get<OkHttpClient>(okHttpNoTokenClientKey)
        val identityUrl = scope.get<HttpUrl>(connectApiKey)

        return retrofitBuilderInstance
            .baseUrl(identityUrl)
            .client(okHttpClientInstance)
            .build()
            .create(OrderRemoteService::class.java)
    }
}
