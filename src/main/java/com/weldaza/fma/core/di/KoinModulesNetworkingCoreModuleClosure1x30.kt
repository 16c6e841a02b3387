/*
 * Creates the Retrofit implementation of ContractRemoteService against the REST API base URL,
 * using the anonymous OkHttpClient.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.ContractRemoteService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x30: Function2<Scope, ParametersHolder, ContractRemoteService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContractRemoteService {
        val retrofitBuilderInstance = scope.get<Retrofit.Builder>()
        // Shares the anonymous client and restApiKey URL with ClassRemoteService, but each build
        // call makes a separate Retrofit instance, so the two services are distinct objects.
        val anonymousOkHttpClient = scope.get<OkHttpClient>(okHttpAnonymousClientKey)
        val restApiUrl = scope.get<HttpUrl>(restApiKey)

        return retrofitBuilderInstance
            .baseUrl(restApiUrl)
            .client(anonymousOkHttpClient)
            .build()
            .create(ContractRemoteService::class.java)
    }
}
