// Stand-in for the maker's auth SDK interceptor (package interceptor; not available here).
package interceptor

import app.auth.interceptor.TokenRefreshInterceptor
import okhttp3.Interceptor
import okhttp3.Response

/** Sends each request with the stored token, fetching a new one first when it is missing or expires within the buffer. */
class AuthInterceptor(private val tokenRefreshInterceptor: TokenRefreshInterceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = with(tokenRefreshInterceptor) {
        val token = accessToken
        proceed(chain, token?.takeIf { System.currentTimeMillis() + timeUnit.toMillis(timeout) < it.expirationMs() } ?: fetchToken(token))
    }
}
