package unnamed

import api.DateConverterFactory
import network.CallAdapterFactories
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal fun createRetrofit(
    okHttpClient: OkHttpClient,
    baseUrl: HttpUrl
): Retrofit {
    return Retrofit.Builder()
        .addConverterFactory(DateConverterFactory.create())
        .addCallAdapterFactory(CallAdapterFactories.create())
        .client(okHttpClient)
        .baseUrl(baseUrl)
        .build()
}
