/*
 * Handles password login, token refresh and login state against an identity service, keeping the
 * access token in a token cache that the other methods read. Login and refresh both send the
 * current endpoint's basic header and scope along with a grant type, then convert the reply and
 * store it. Volley login failures are turned into a login-specific exception or an HTTP exception.
 * Login state depends only on whether a stored token exists.
 */
package com.weldaza.fma.core.data

import app.favorites.AuthRepository
import app.mapping.toLoginError
import app.params.CredentialsParam
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.data.remote.model.LoginError
import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.interactor.result.HttpException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import oauth.toAccessToken
import remote.service.CredentialSource
import remote.service.EndpointProvider
import java.nio.charset.StandardCharsets

class PasswordAuthorizationRepositoryImpl(
    private val tokenStorage: TokenCacheService,
    private val identityAuthService: CredentialSource,
    private val environmentManager: EndpointProvider,
    private val gson: Gson
) : AuthRepository {

    /**
     * Both of these are getters, so each request reads the current endpoint again and picks up an
     * environment change without rebuilding the repository.
     */
    private val authScope get() = environmentManager.getEndpoint().authScope
    private val baseHeader get() = environmentManager.getEndpoint().baseHeader

    override fun clearToken() {
        tokenStorage.saveToken(null)
    }

    override fun getAccessToken(): AccessToken? = tokenStorage.getToken()

    override suspend fun refreshToken(refreshToken: String?): AccessToken {
        // An explicit refresh token wins, and the stored token's refresh token is the fallback.
        // With neither, the call fails before any network request.
        val rt = refreshToken ?: tokenStorage.getToken()?.refreshToken
            ?: throw NoValidTokenException(IllegalStateException("No token stored"))

        val accessTokenResult = identityAuthService.refreshAccessToken(
            basicAuth = baseHeader,
            refreshToken = rt,
            scope = authScope,
            grantType = "refresh_token"
        )
        val token = accessTokenResult.toAccessToken()
        // Saving happens before the null check, so a null conversion result is stored too, which
        // clears the cache before the exception below is thrown.
        tokenStorage.saveToken(token)
        return token ?: throw NoValidTokenException(IllegalStateException("No token stored"))
    }

    override suspend fun saveCredentials(param: CredentialsParam) {
        try {
            val tokenResult = identityAuthService.loginWithPassword(
                basicAuth = baseHeader,
                username = param.username,
                password = param.password,
                scope = authScope,
                grantType = "password",
                subscriberId = param.subscriberId
            )
            tokenStorage.saveToken(tokenResult.toAccessToken())
        } catch (e: VolleyError) {
            val exception = e.networkResponse?.let {
                val body = it.data?.let { String(it, StandardCharsets.UTF_8) }
                val status = it.statusCode
                val contentType = it.headers?.get("Content-Type") ?: "text/plain"
                // Only 4xx replies that have a body and a JSON content type are parsed as a login
                // error. For example, 401 with "application/json" yields LoginAttemptException,
                // while 500, or 401 with a text body, yields HttpException carrying the raw body.
                if (body != null && status in 400 until 500 && contentType.contains("json")) {
                    // If Gson returns null, for example for an empty body, the plain HTTP
                    // exception is used instead.
                    gson.fromJson(body, LoginError::class.java)?.let { errMessage ->
                        LoginAttemptException(errMessage.toLoginError(), e)
                    } ?: HttpException(status, contentType, body)
                } else {
                    HttpException(status, contentType, body ?: "")
                }
            } ?: HttpException(statusCode = 0, contentType = "", body = e.message ?: "")
            throw exception
        } catch (e: RuntimeException) {
            throw NoValidTokenException(cause = IllegalStateException("No valid token received!", e))
        }
    }

    override fun isLoggedIn(): Boolean {
        return tokenStorage.getToken() != null
    }

    override fun observeLoginState(): Flow<Boolean> {
        return PasswordAuthorizationRepositoryImplStatusFlowInlinedMapClosure(tokenStorage.getTokenFlow())
    }
}
