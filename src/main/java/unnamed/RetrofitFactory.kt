/*
 * Builds a Retrofit instance on a given OkHttp client and base URL, with date and Gson converters
 * and the project's call adapters.
 */
package unnamed

import api.DateConverterFactory
import network.CallAdapterFactories
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal fun createRetrofit(
    okHttpClient: OkHttpClient,
    baseUrl: HttpUrl
): Retrofit {
    // Retrofit tries converter factories in the order they are added, so DateConverterFactory gets
    // the first chance before Gson.
    return Retrofit.Builder()
        .addConverterFactory(DateConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CallAdapterFactories.create())
        .client(okHttpClient)
        .baseUrl(baseUrl)
        .build()
}
