// Stand-in for the maker's auth SDK com.mindbodyonline.android.auth.okhttp.domain.interactor.param (not available here).
package com.mindbodyonline.android.auth.okhttp.domain.interactor.param

import com.mindbodyonline.android.auth.okhttp.domain.interactor.result.HttpException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import grant.TokenGrant
import handler.TokenErrorResult
import java.util.concurrent.TimeUnit
import okhttp3.Response
import result.ApiError

/** Where the SDK keeps the current token. */
interface AuthorizationParams {
    var accessToken: AccessToken?

    fun getStoredToken(): AccessToken? = accessToken

    fun saveToken(accessToken: AccessToken?) {
        this.accessToken = accessToken
    }
}

/** Writes a token to a stored form and reads it back. */
interface AccessTokenConverter<T> {
    fun serialize(token: AccessToken): T

    fun deserialize(input: T): AccessToken
}

typealias ContentFormat<T> = AccessTokenConverter<T>

/** The calls waiting on a client, dropped when its token is lost. */
interface RequestQueue {
    fun clear()
}

/** The credentials to sign in again with when a token can't be refreshed. */
interface CachedResult {
    fun refreshCredentials(outdatedToken: AccessToken): auth.Credentials
}

interface RefreshTokenGrantFactory {
    @Throws(HttpException::class)
    fun create(outdatedToken: AccessToken?): TokenGrant
}

class AuthInterceptorParams(
    val clientConfiguration: ClientConfiguration,
    val tokenStorage: AuthorizationParams,
    val logoutAnonymousMemberListener: () -> Unit,
    val tokenRefreshBufferAmount: Long,
    val tokenRefreshBufferUnits: TimeUnit,
    val refreshTokenGrantFactory: RefreshTokenGrantFactory,
    val tokenErrorHandler: (Exception) -> TokenErrorResult,
    val resourceErrorHandler: (Response) -> Boolean,
) : AuthorizationParams by tokenStorage {
    /** How long before its expiry a token is refreshed. */
    val timeout: Long get() = tokenRefreshBufferAmount
    val timeUnit: TimeUnit get() = tokenRefreshBufferUnits
    val environment get() = clientConfiguration.environment
    val onTokenCleared: () -> Unit get() = logoutAnonymousMemberListener
    val isUnauthorized: (Response) -> Boolean get() = resourceErrorHandler
    val tokenGrantFactory: RefreshTokenGrantFactory get() = refreshTokenGrantFactory

    /** A token error that drops the token reads as [ApiError.Unauthorized]. */
    val errorMapper: (Exception) -> Exception = { e ->
        if (tokenErrorHandler(e) == TokenErrorResult.DROP_TOKEN) ApiError.Unauthorized(e.message.orEmpty()) else e
    }

    val tokenResultMapper: (TokenGrant, result.CachedResult) -> result.CachedResult = { _, issued -> issued }
}

/** Refreshes with the outdated token's refresh token and the client's credentials; no refresh token is a 401. */
fun defaultRefreshTokenGrantFactory(clientConfiguration: ClientConfiguration): RefreshTokenGrantFactory =
    object : RefreshTokenGrantFactory {
        override fun create(outdatedToken: AccessToken?): TokenGrant {
            val refreshToken = outdatedToken?.refreshToken ?: throw HttpException(401, "text/plain", "No refresh token")
            return TokenGrant(
                mapOf(
                    "grant_type" to "refresh_token",
                    "refresh_token" to refreshToken,
                    "client_id" to clientConfiguration.clientId,
                    "client_secret" to clientConfiguration.clientSecret,
                ) + listOfNotNull(outdatedToken.scope?.let { "scope" to it })
            )
        }
    }

/** A rejected grant (400/401) drops the token; other failures (network, server) keep it for a later try. */
fun defaultTokenErrorHandler(): (Exception) -> TokenErrorResult = { e ->
    if (e is HttpException && e.statusCode in setOf(400, 401)) TokenErrorResult.DROP_TOKEN else TokenErrorResult.KEEP_TOKEN
}

fun unauthorizedResourceErrorHandler(): (Response) -> Boolean = { it.code == 401 }

/** A 403 that names the bearer token as its cause (`WWW-Authenticate: Bearer error=...`); other 403s are the resource's own answer to its caller. */
fun forbiddenResourceErrorHandler(): (Response) -> Boolean = { it.code == 403 && it.header("WWW-Authenticate")?.startsWith("Bearer") == true }

fun combineResourceErrorHandlers(vararg handlers: (Response) -> Boolean): (Response) -> Boolean =
    { response -> handlers.any { it(response) } }
