/*
 * Obtains OAuth access tokens by posting to the auth endpoint's connect/token path through the
 * Volley request queue held by MbDataService. Both public suspend functions take base headers from
 * NetworkConfig, build a body map, and hand their suspended continuation to requestToken.
 * requestToken resumes that continuation from the request's success or error callback. A refresh
 * sends scope, grant type and refresh token; a password login sends username, password, scope,
 * grant type and an optional subscriber id.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Request
import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken
import dataservice.MbDataService
import remote.service.EndpointProvider as EnvironmentManager
import remote.service.CredentialSource as OAuthTokenService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkConfig
import request.JsonRequest

class OAuthTokenServiceImpl(private val mbDataService: MbDataService, private val environmentManager: EnvironmentManager) : OAuthTokenService {

    /**
     * Makes a request to fetch a token.
     *
     * @param headers the headers to be added to the request.
     * @param body the body of the request.
     * @param continuation resumed with the deserialized [OAuthAccessToken] or with the request error.
     */
    private fun requestToken(
        headers: Map<String, String>,
        body: Map<String, String>,
        continuation: Continuation<OAuthAccessToken>
    ) {
        // Adding the request to the queue only schedules it; the caller stays suspended until a
        // callback resumes it with the parsed token or throws the request error.
        mbDataService.requestQueue.add(
            JsonRequest(
                Request.Method.POST,
                environmentManager.getEndpoint().auth + "connect/token",
                OAuthAccessToken::class.java,
                headers,
                body,
                { continuation.resume(it) },
                { continuation.resumeWithException(it) }
            )
        )
    }

    override suspend fun refreshAccessToken(
        basicAuth: String,
        refreshToken: String,
        scope: String,
        grantType: String
    ): OAuthAccessToken {
        return suspendCancellableCoroutine { continuation ->
            val headers = NetworkConfig.getBaseHeaders()
            requestToken(
                headers,
                mapOf(
                    "scope" to scope,
                    "grant_type" to grantType,
                    "refresh_token" to refreshToken,
                ),
                continuation
            )
        }
    }

    override suspend fun loginWithPassword(
        basicAuth: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long?
    ): OAuthAccessToken {
        return suspendCancellableCoroutine { continuation ->
            val headers = NetworkConfig.getBaseHeaders()

            // The map is mutable because SubscriberId may still be added below.
            val body: MutableMap<String, String> = mutableMapOf(
                "username" to username,
                "password" to password,
                "scope" to scope,
                "grant_type" to grantType
            )

            // When subscriberId is null the key is left out entirely; a value of 42 is sent as the
            // string "42" under SubscriberId.
            subscriberId?.let {
                body["SubscriberId"] = subscriberId.toString()
            }

            requestToken(headers, body, continuation)
        }
    }
}
