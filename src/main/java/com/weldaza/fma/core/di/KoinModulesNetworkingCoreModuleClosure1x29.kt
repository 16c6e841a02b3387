/*
 * Creates the Retrofit implementation of LocationService against the URL registered under
 * wapApiKey, using the no-token OkHttpClient.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.LocationService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x29: Function2<Scope, ParametersHolder, LocationService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationService {
        val retrofitBuilderInstance = scope.get<Retrofit.Builder>()
        val okHttpClientInstance = scope.get<OkHttpClient>(okHttpNoTokenClientKey)
        // Among these factories only this one reads wapApiKey, so its base URL reaches no other
        // service here.
        val wapApiUrl = scope.get<HttpUrl>(wapApiKey)

        return retrofitBuilderInstance
            .baseUrl(wapApiUrl)
            .client(okHttpClientInstance)
            .build()
            .create(LocationService::class.java)
    }
}
