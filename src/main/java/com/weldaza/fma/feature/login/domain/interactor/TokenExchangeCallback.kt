/*
 * Bridges AppAuth's token callback to a suspended coroutine. When the request completes, it first
 * disposes of the given AuthorizationService and then resumes the continuation once. The result is
 * the TokenResponse, or a ThirdPartyAuthException if there was an error or both values are null.
 */
package com.weldaza.fma.feature.login.domain.interactor

import auth.toThirdPartyAuthException
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

class TokenExchangeCallback(
  private val authService: AuthorizationService,
  private val continuation: Continuation<TokenResponse>
) : AuthorizationService.TokenResponseCallback {

  override fun onTokenRequestCompleted(
    response: TokenResponse?,
    exception: AuthorizationException?
  ) {
    // Disposal comes first, so the service is released on every outcome and must not be reused
    // afterwards.
    authService.dispose()
    when {
      // The exception is checked before the response, so an exception takes priority even if a
      // response also arrived.
      exception != null -> {
        continuation.resumeWithException(
          exception.toThirdPartyAuthException(
            "Failed to exchange auth code for token"
          )
        )
      }
      response == null -> {
        continuation.resumeWithException(ThirdPartyAuthException("Token Response was unexpectedly null"))
      }
      else -> continuation.resume(response)
    }
  }
}
