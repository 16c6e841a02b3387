package api

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import unnamed.RetrofitFactory

/**
 * This factory creates a [ConnectEnrollmentService] instance used to call enrollment related endpoints.
 */
object EnrollmentServiceFactory {
    fun create(okHttpClient: OkHttpClient, baseUrl: HttpUrl): ConnectEnrollmentService {
        val retrofit = RetrofitFactory.createRetrofit(okHttpClient, baseUrl)
        return retrofit.create(ConnectEnrollmentService::class.java)
    }
}
