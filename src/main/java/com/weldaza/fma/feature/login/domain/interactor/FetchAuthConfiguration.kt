/*
 * Fetches the OpenID discovery document under the auth base URL and turns AppAuth's callback-based
 * fetch into a suspend call. invoke hands off to fetchConfiguration, which suspends the caller and
 * starts the request. The library's callback goes to onConfigurationResult, which resumes the
 * caller with the configuration or a ThirdPartyAuthException.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import auth.toThirdPartyAuthException
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import app.model.AsyncFunction
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder

class FetchAuthConfiguration(
    authBaseUrl: Uri,
    private val connectionBuilder: ConnectionBuilder,
) : AsyncFunction<Unit, AuthorizationServiceConfiguration> {
    /**
     * Appends two path segments after any path already on the base, so a base path /realm becomes
     * /realm/.well-known/openid-configuration.
     */
    private val discoveryUri =
        authBaseUrl
            .buildUpon()
            .appendPath(".well-known")
            .appendPath("openid-configuration")
            .build()

    /**
     * The params value is ignored, so Unit and null behave the same.
     */
    override suspend fun invoke(params: Unit?): AuthorizationServiceConfiguration = fetchConfiguration()

    private suspend fun fetchConfiguration() =
        suspendCoroutine { continuation ->
            try {
                AuthorizationServiceConfiguration.fetchFromUrl(
                    discoveryUri,
                    { configuration, exception ->
                        onConfigurationResult(continuation, configuration, exception)
                    },
                    connectionBuilder,
                )
            } catch (ex: Throwable) {
                // Covers failures thrown while starting the request, before any callback, and
                // keeps the original as the cause.
                continuation.resumeWithException(
                    ThirdPartyAuthException(
                        "Error fetching Auth Service Configuration",
                        ex,
                    ),
                )
            }
        }

    private fun onConfigurationResult(
        continuation: Continuation<AuthorizationServiceConfiguration>,
        configuration: AuthorizationServiceConfiguration?,
        exception: AuthorizationException?,
    ) {
        // An exception takes priority over any configuration. A null configuration without an
        // exception is also a failure, so the caller is never resumed with null.
        when {
            exception != null ->
                continuation.resumeWithException(
                    exception.toThirdPartyAuthException("Error fetching Auth Service Configuration"),
                )

            configuration == null ->
                continuation.resumeWithException(
                    ThirdPartyAuthException(
                        message = "OpenId configuration request returned empty response",
                    ),
                )

            else -> continuation.resume(configuration)
        }
    }
}
