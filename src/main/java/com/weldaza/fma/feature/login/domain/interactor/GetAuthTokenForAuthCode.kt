/*
 * Exchanges an authorization code for a TokenResponse by suspending until AppAuth's token callback
 * runs. Each call creates a fresh AuthorizationService from the factory. It passes that service to
 * TokenExchangeCallback, which disposes of it and resumes the coroutine with either the token or
 * an exception.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.data.remote.service.AppAuthClientFactory
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.TokenResponse
import app.model.AsyncFunction

/**
 * Use case for obtaining an auth token from an authorization code
 */
class GetAuthTokenForAuthCode(
  private val authServiceFactory: AppAuthClientFactory,
  private val clientConfiguration: ClientConfiguration
) : AsyncFunction<AuthorizationResponse?, TokenResponse> {

  override suspend operator fun invoke(param: AuthorizationResponse?): TokenResponse {
    // A null response throws IllegalStateException before any service is created.
    checkNotNull(param) { "AuthorizationResponse param cannot be null" }
    return exchangeAuthCode(param)
  }

  private suspend fun exchangeAuthCode(authResponse: AuthorizationResponse): TokenResponse {
    // The client authenticates with HTTP Basic using the configured secret.
    return suspendCoroutine { continuation ->
      authServiceFactory.createAuthService().also { authService ->
        val clientAuth = ClientSecretBasic(clientConfiguration.clientSecret)
        // Only the callback resumes the continuation, so this call returns when the callback
        // fires; the service is disposed there, not here.
        authService.performTokenRequest(
          authResponse.createTokenExchangeRequest(),
          clientAuth,
          TokenExchangeCallback(authService, continuation)
        )
      }
    }
  }

}
