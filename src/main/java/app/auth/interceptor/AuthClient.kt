/*
 * Returns a new client whose requests pass through AuthInterceptor. Token refresh goes through the
 * receiver client, which lacks that interceptor.
 */
package app.auth.interceptor

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import interceptor.AuthInterceptor
import okhttp3.OkHttpClient

fun OkHttpClient.withTokenInterceptor(tokenParams: AuthInterceptorParams): OkHttpClient {
    val interceptor = TokenRefreshInterceptor(tokenParams, this)
    return newBuilder().addInterceptor(AuthInterceptor(interceptor)).build()
}
