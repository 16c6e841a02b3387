/*
 * Builds ReviewService via Retrofit with the authenticated OkHttpClient and the restApiKey base
 * URL, the same pairing as ClassService and StaffService.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.ReviewService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x47 : (Scope, ParametersHolder) -> ReviewService {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ReviewService {
        // The builder is resolved unqualified and gets its base URL and client here, so this
        // service's host and client depend only on the two qualifiers below.
        val retrofitBuilder: Retrofit.Builder = scope.get(Retrofit.Builder::class, null, null)
        val clientQualifier = okHttpAuthenticatedClientKey
        val client: OkHttpClient = scope.get(OkHttpClient::class, clientQualifier, null)
        val urlQualifier = restApiKey
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(HttpUrl::class, urlQualifier, null)).client(client).build()
            .create(ReviewService::class.java)
    }
}
