/*
 * Adds a bearer token to each request and, when a response is unauthorized, refreshes the token
 * once and retries before giving up. proceed starts the attempt chain. proceedWithRetry sends the
 * request and, under a lock on this instance, either fetches a new token through fetchToken or
 * reuses one that another thread already stored. The token lives in tokenParams behind the
 * accessToken property, which retries, fetches and failures all write. The request queue is
 * cleared whenever a refresh or a retry fails.
 */
package app.auth.interceptor

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.RequestQueue
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.newrelic.agent.android.instrumentation.Instrumented
import grant.TokenGrant
import issuer.IssueToken
import issuer.TokenIssuer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import queue.OkHttpRequestQueue
import result.ApiError
import result.ApiErrorFactory
import result.CachedResult
import java.util.concurrent.TimeUnit

@Instrumented
open class TokenRefreshInterceptor(
    private val tokenParams: AuthInterceptorParams,
    private val requestQueue: RequestQueue,
    private val tokenIssuer: IssueToken,
) : AuthorizationParams by tokenParams, RequestQueue by requestQueue {

    val timeout: Long = tokenParams.timeout
    val timeUnit: TimeUnit = tokenParams.timeUnit
    val tokenGrantUrl: String = tokenParams.environment.tokenGrantUrl.toString()

    /**
     * The queue and the issuer share the given client, so token calls use its interceptors and
     * settings.
     */
    constructor(tokenParams: AuthInterceptorParams, okHttpClient: OkHttpClient) : this(
        tokenParams,
        OkHttpRequestQueue.create(okHttpClient),
        TokenIssuer.create(okHttpClient),
    )

    // Clearing the stored token also runs the params' clear callback
    override var accessToken: AccessToken?
        get() = tokenParams.accessToken
        set(value) {
            tokenParams.accessToken = value
            if (value == null) {
                tokenParams.onTokenCleared.invoke()
            }
        }

    fun proceed(chain: Interceptor.Chain, accessToken: AccessToken): Response {
        return proceedWithRetry(chain, accessToken, 0)
    }

    private fun proceedWithRetry(
        chain: Interceptor.Chain,
        accessToken: AccessToken,
        attemptCount: Int,
    ): Response {
        val originalRequest = chain.request()
        // Any existing header with that name is removed first, so the request carries exactly one
        // token header.
        val (headerName, headerValue) = accessToken.bearerToken()
        val modifiedRequest = originalRequest.newBuilder()
            .removeHeader(headerName)
            .addHeader(headerName, headerValue)
            .build()

        val response = chain.proceed(modifiedRequest)

        if (tokenParams.isUnauthorized.invoke(response).not()) return response

        // Locking on this makes concurrent unauthorized responses refresh one at a time. The retry
        // below runs inside the lock, and the same thread may enter it again because JVM monitors
        // are reentrant.
        synchronized(this) {
            // A request is sent at most twice: once at attempt 0 and once more on the retry at
            // attempt 1.
            if (attemptCount >= 1) {
                // Retried 1 time and got unauthorized
                this.accessToken = null
                requestQueue.clear()

                throw ApiErrorFactory.create(response.body, response.code)
            } else {
                // Closes the rejected response before retrying, because only the retried response
                // is returned.
                response.close()
                val cachedToken = this.accessToken
                // If another thread has already replaced the token this request used, that token
                // is reused. For example, if A and B are both rejected on T1, A fetches and stores
                // T2, then B sees T2 and skips fetching.
                val newAccessToken = if (cachedToken == null || cachedToken == accessToken) {
                    fetchToken(accessToken)
                        .also { this.accessToken = it }
                } else {
                    cachedToken
                }

                return proceedWithRetry(
                    chain = chain,
                    accessToken = newAccessToken,
                    attemptCount = attemptCount + 1
                )
            }
        }
    }

    fun fetchToken(currentAccessToken: AccessToken?): AccessToken {
        val cachedResult = try {
            val tokenGrant = tokenParams.tokenGrantFactory.create(currentAccessToken)
            tokenIssuer
                .issue(
                    grant = tokenGrant,
                    env = tokenParams.environment
                )
                .mapGrantResult(tokenGrant)
        } catch (e: Exception) {
            // Any failure while building the grant or issuing the token becomes a cached result,
            // which the same when below handles.
            CachedResult.Data.fromException(e)
        }

        return when (cachedResult) {
            is CachedResult.Expired -> {
                accessToken = cachedResult.accessToken
                cachedResult.accessToken
            }
            is CachedResult.Empty -> {
                when {
                    // The token is dropped only when the error maps to Unauthorized or no token
                    // existed; otherwise the old token stays, but the call still throws.
                    tokenParams.errorMapper.invoke(cachedResult.exception) is ApiError.Unauthorized || currentAccessToken == null -> accessToken = null
                }
                requestQueue.clear()

                throw cachedResult.exception
            }
        }
    }

    private fun CachedResult.mapGrantResult(grant: TokenGrant): CachedResult {
        return when (this) {
            is CachedResult.Empty -> this
            is CachedResult.Expired -> tokenParams.tokenResultMapper.invoke(grant, this)
        }
    }
}
