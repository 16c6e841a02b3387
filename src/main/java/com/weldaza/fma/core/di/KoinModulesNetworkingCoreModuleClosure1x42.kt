/*
 * Builds StaffService with Retrofit on the restApiKey base URL and the authenticated OkHttpClient.
 * The setup matches ClassService exactly apart from the interface created.
 */
package com.weldaza.fma.core.di

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import remote.service.StaffService

internal object KoinModulesNetworkingCoreModuleClosure1x42 : (Scope, ParametersHolder) -> StaffService {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StaffService {
        val retrofitBuilder: Retrofit.Builder = scope.get(Retrofit.Builder::class, null, null)
        val clientQualifier = okHttpAuthenticatedClientKey
        val client: OkHttpClient = scope.get(OkHttpClient::class, clientQualifier, null)
        val urlQualifier = restApiKey
        // The URL and client are set on the resolved builder before build, and Retrofit throws if
        // that base URL's path has no trailing slash.
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(HttpUrl::class, urlQualifier, null)).client(client).build()
            .create(StaffService::class.java)
    }
}
