/*
 * Creates the Retrofit implementation of ClassRemoteService against the URL registered under
 * restApiKey, sending its calls through the anonymous OkHttpClient.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.ClassRemoteService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x28: Function2<Scope, ParametersHolder, ClassRemoteService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassRemoteService {
        val retrofitBuilderInstance = scope.get<Retrofit.Builder>()
        // ClassRemoteService and ContractRemoteService share this client qualifier and the
        // restApiKey URL, so changing either registration affects both services.
        val anonymousOkHttpClient = scope.get<OkHttpClient>(okHttpAnonymousClientKey)
        val restApiUrl = scope.get<HttpUrl>(restApiKey)

        return retrofitBuilderInstance
            .baseUrl(restApiUrl)
            .client(anonymousOkHttpClient)
            .build()
            .create(ClassRemoteService::class.java)
    }
}
