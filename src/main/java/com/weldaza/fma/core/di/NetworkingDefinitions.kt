package com.weldaza.fma.core.di

import com.google.gson.Gson
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The base URL of one of the studio's APIs: [path] on the server that the run's setting `studio.server` names. */
internal class ApiUrlDefinition(private val path: String) : (Scope, ParametersHolder) -> HttpUrl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpUrl = studioUrl(path)
}

/** The Connect API of [endpoint]'s back end (the identity server's sibling). */
fun getEndpointUrl(endpoint: Endpoint?): HttpUrl = studioUrl("connect/")

private fun studioUrl(path: String): HttpUrl = (System.getProperty("studio.server").orEmpty().trimEnd('/') + "/" + path).toHttpUrl()

internal object GsonDefinition : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Gson = Gson()
}

internal object JsonParserDefinition : (Scope, ParametersHolder) -> JsonParser {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonParser = JsonParser(scope.get())
}

/** A new builder each time: the services set their own base URL and client on it. */
internal object RetrofitBuilderDefinition : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit.Builder =
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
}

/** A new builder each time: the token clients add their own interceptors to it. */
internal object BaseOkHttpClientBuilderDefinition : (Scope, ParametersHolder) -> OkHttpClient.Builder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient.Builder = OkHttpClient.Builder()
}
