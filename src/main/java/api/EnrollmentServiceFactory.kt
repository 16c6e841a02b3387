package api

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import unnamed.createRetrofit

/**
 * This factory creates a [ConnectEnrollmentService] instance used to call enrollment related endpoints.
 */
object EnrollmentServiceFactory {
    /**
     * Each call builds a new Retrofit instance, and the returned service is not cached here.
     */
    fun create(okHttpClient: OkHttpClient, baseUrl: HttpUrl): ConnectEnrollmentService {
        val retrofit = createRetrofit(okHttpClient, baseUrl)
        return retrofit.create(ConnectEnrollmentService::class.java)
    }
}
