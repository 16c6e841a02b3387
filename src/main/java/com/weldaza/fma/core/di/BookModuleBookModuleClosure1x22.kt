/*
 * Koin definition that builds AppointmentTypeService through Retrofit rather than through a
 * hand-written class.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.AppointmentTypeService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BookModuleBookModuleClosure1x22 : Function2<Scope, ParametersHolder, AppointmentTypeService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppointmentTypeService {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(okHttpAuthenticatedClientKey)
        // The base URL is the HttpUrl qualified by gatewayKey and the client is the authenticated
        // OkHttpClient. create then returns a proxy that turns each interface method into an HTTP
        // call.
        return builder
            .baseUrl(scope.get<HttpUrl>(gatewayKey))
            .client(client)
            .build()
            .create(AppointmentTypeService::class.java)
    }
}
