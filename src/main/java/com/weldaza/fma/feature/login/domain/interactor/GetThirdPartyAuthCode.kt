/*
 * Launches a third-party OpenID authorization flow and suspends until its activity result arrives,
 * returning the parsed AuthorizationResponse. invoke creates an auth service, asks
 * GetOpenIdAuthIntent for the launch intent, registers a one-shot callback on the caller's result
 * registry and then launches. The callback disposes the service and resumes the coroutine with
 * either the response or a ThirdPartyAuthException produced by the companion's parsing helpers.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import app.param.LaunchThirdPartyAuthParam
import app.param.GetOpenIdAuthIntentParam
import com.weldaza.fma.core.data.remote.service.AppAuthClientFactory
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

@StabilityInferred(parameters = 0)
class GetThirdPartyAuthCode(
    private val getOpenIdAuthIntent: GetOpenIdAuthIntent,
    private val authServiceFactory: AppAuthClientFactory,
    private val contract: ActivityResultContract<Intent, ActivityResult> =
        ActivityResultContracts.StartActivityForResult(),
) : AsyncFunction<LaunchThirdPartyAuthParam, AuthorizationResponse> {
    override suspend fun invoke(
        params: LaunchThirdPartyAuthParam?,
    ): AuthorizationResponse {
        // A null parameter fails with IllegalStateException before any auth service is created, so
        // there is nothing to dispose.
        params ?: error("LaunchThirdPartyAuthParam must not be null")
        val authService = authServiceFactory.createAuthService()
        val intent = getOpenIdAuthIntent(GetOpenIdAuthIntentParam(authService, params.provider))
        // The coroutine stays suspended until the callback fires; the callback wraps parsing in
        // runCatching, so a parse failure resumes the caller with the exception rather than
        // escaping the callback.
        return suspendCoroutine { continuation ->
            // The launcher unregisters itself once the result has been delivered
            var launcher: ActivityResultLauncher<Intent>? = null
            // The callback captures the launcher variable, so it must be assigned here, before
            // launch, for unregister to reach the real launcher.
            launcher = params.activityResultRegistry.register(
                "ThirdPartyAuth",
                contract,
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        launcher?.unregister()
                        // Disposal happens on every delivered result, success or failure, because
                        // here the service is only needed to build the intent.
                        authService.dispose()
                        continuation.resumeWith(
                            kotlin.runCatching {
                                parseAuthResult(result.data)
                            },
                        )
                    }
                },
            )
            launcher.launch(intent)
        }
    }

    companion object {
        /**
         * The response extra is checked first, so an intent carrying both extras yields a
         * response; an intent with neither ends in "Unknown error".
         */
        private fun parseAuthResult(data: Intent?): AuthorizationResponse {
            data ?: throw ThirdPartyAuthException("Authorization result data was null")
            if (data.hasExtra(AuthorizationResponse.EXTRA_RESPONSE)) {
                return parseAuthResponse(data)
            }
            if (data.hasExtra(AuthorizationException.EXTRA_EXCEPTION)) {
                throw toAuthException(data)
            }
            throw ThirdPartyAuthException("Unknown error")
        }

        private fun parseAuthResponse(data: Intent): AuthorizationResponse {
            return runCatching {
                // A null from fromIntent throws inside runCatching, so it is also rewrapped as
                // "Error processing auth response", with the null message as its cause.
                AuthorizationResponse.fromIntent(data)
                    ?: throw ThirdPartyAuthException("AuthorizationResponse was null")
            }.getOrElse {
                throw ThirdPartyAuthException("Error processing auth response", it)
            }
        }

        private fun toAuthException(data: Intent): ThirdPartyAuthException {
            // Unlike parseAuthResponse, this returns the exception for the caller to throw, and a
            // failure while reading the extra becomes the cause of a new wrapper.
            return runCatching {
                AuthorizationException.fromIntent(data)?.let {
                    ThirdPartyAuthException("Authorization failed", it)
                } ?: ThirdPartyAuthException("AuthorizationException was null")
            }.getOrElse {
                ThirdPartyAuthException("Error processing auth response", it)
            }
        }
    }
}
