/*
 * Supplies access tokens either from stored authorization params or from a password-grant network
 * login, whose result is saved for later reads. The endpoint's header and scope are read again on
 * each login, so a changed endpoint applies to the next request.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import oauth.toAccessToken
import remote.service.CredentialSource
import remote.service.EndpointProvider
import app.favorites.FetchSource
import app.favorites.TokenRepository

class BasicAuthorizationRepositoryImpl(
    private val tokenStorage: AuthorizationParams,
    private val identityAuthService: CredentialSource,
    private val environmentManager: EndpointProvider
) : TokenRepository {

    private fun getAuthScope(
    ) = environmentManager.getEndpoint().authScope

    private fun getBaseHeader(
    ) = environmentManager.getEndpoint().baseHeader

    /**
     * Remote and live sources always go to the network, a cached source requires a stored token
     * and throws otherwise, and null prefers the stored token but falls back to the network.
     */
    override suspend fun retrieveToken(source: FetchSource?): AccessToken {
        return when (source) {
            FetchSource.RemoteSource -> {
                retrieveTokenFromNetwork()
            }

            is FetchSource.CachedSource -> {
                tokenStorage.getStoredToken() ?: throw IllegalStateException("No token stored")
            }

            FetchSource.LiveSource -> {
                retrieveTokenFromNetwork()
            }

            null -> {
                tokenStorage.getStoredToken() ?: retrieveTokenFromNetwork()
            }
        }
    }

    private suspend fun retrieveTokenFromNetwork(): AccessToken {
        return try {
            // Requests a token with the password grant and stores it
            identityAuthService.loginWithPassword(
                getBaseHeader(),
                "api_user",
                "user1234",
                getAuthScope(),
                "password"
            ).toAccessToken().also {
                // Saving here lets a later null-source call return this token without a network
                // request.
                tokenStorage.saveToken(accessToken = it)
            }
        } catch (e: Throwable) {
            // Any failure, including one from saving, is wrapped so callers see a single exception
            // type.
            throw NoValidTokenException(IllegalStateException("No valid token received!", e))
        }
    }
}
