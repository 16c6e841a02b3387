// Stand-in for the maker's auth SDK com.mindbodyonline.android.auth.okhttp.domain.model (not available here).
package com.mindbodyonline.android.auth.okhttp.domain.model

import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl

data class AccessToken(
    val accessToken: String?,
    val expiresInSeconds: Int,
    val refreshToken: String?,
    val scope: String? = null,
    val tokenType: String?,
    val idToken: String? = null,
    /** Issue time, in epoch seconds. */
    val authTime: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
) {
    fun expirationMs(): Long = TimeUnit.SECONDS.toMillis(authTime + expiresInSeconds)

    fun needsRefresh(): Boolean = System.currentTimeMillis() >= expirationMs()

    /** The header that authorizes a request with this token. */
    fun bearerToken(): Pair<String, String> = "Authorization" to "Bearer $accessToken"
}

/** The app as a client of the identity server, and where that server issues tokens. */
data class ClientConfiguration(val clientId: String, val clientSecret: String, val environment: Environment)

class Environment(val tokenGrantUrl: HttpUrl)
