package api

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import unnamed.createRetrofit

/**
 * This factory creates a [ConnectUserService] instance used to call user related endpoints.
 */
object UserServiceFactory {
    /**
     * A new Retrofit instance is built on every call, with no caching.
     */
    fun create(okHttpClient: OkHttpClient, baseUrl: HttpUrl): ConnectUserService {
        val retrofit = createRetrofit(okHttpClient, baseUrl)
        return retrofit.create(ConnectUserService::class.java)
    }
}
