package remote.service

import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken

/** The identity server's token endpoint: the password grant and the refresh grant. */
interface CredentialSource {
    suspend fun refreshAccessToken(basicAuth: String, refreshToken: String, scope: String, grantType: String): OAuthAccessToken

    suspend fun loginWithPassword(
        basicAuth: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long? = null,
    ): OAuthAccessToken
}
