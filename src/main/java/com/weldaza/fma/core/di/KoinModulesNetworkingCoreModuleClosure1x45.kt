/*
 * Builds ServiceCategoryService via Retrofit with the authenticated OkHttpClient and the
 * gatewayKey base URL. A change to that URL therefore moves this service together with
 * VisitService and PurchaseService.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.ServiceCategoryService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x45 : (Scope, ParametersHolder) -> ServiceCategoryService {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceCategoryService {
        val retrofitBuilder: Retrofit.Builder = scope.get(Retrofit.Builder::class, null, null)
        val clientQualifier = okHttpAuthenticatedClientKey
        val client: OkHttpClient = scope.get(OkHttpClient::class, clientQualifier, null)
        val urlQualifier = gatewayKey
        // create throws unless ServiceCategoryService is an interface, and the base URL's path
        // must end with a slash.
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(HttpUrl::class, urlQualifier, null)).client(client).build()
            .create(ServiceCategoryService::class.java)
    }
}
