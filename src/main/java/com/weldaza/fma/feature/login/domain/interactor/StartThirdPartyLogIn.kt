/*
 * Runs a third-party sign-in as a flow of login states, but only when the device reports a
 * connection. The flow gets an authorization from the provider through GetThirdPartyAuthCode,
 * trades it for a token through GetAuthTokenForAuthCode, saves the token and then runs
 * StoreLegacyInfo. Auth errors are emitted as Cancelled or Failure states instead of being thrown.
 * The companion builds the launch param from a provider and an ActivityResultRegistry.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.activity.result.ActivityResultRegistry
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.connect.utils.OpenIdProvider
import app.favorites.ConnectivityMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.mapping.toAccessToken
import app.model.FlowUseCase
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse as n_2
import app.param.LaunchThirdPartyAuthParam
import auth.ThirdPartyAuthState as LoginResult

/**
 * This UseCase is responsible for starting the auth flow for third-party SSO providers
 */
class StartThirdPartyLogIn(
    private val getThirdPartyAuthCode: GetThirdPartyAuthCode,
    private val getAuthTokenForAuthCode: GetAuthTokenForAuthCode,
    private val tokenStorage: AuthorizationParams,
    private val storeLegacyInfo: StoreLegacyInfo,
    private val networkMonitor: ConnectivityMonitor
) : FlowUseCase<LaunchThirdPartyAuthParam, LoginResult> {

    /**
     * A null param throws IllegalStateException here, before any flow exists. Connectivity is
     * checked once, when invoke is called, not when the flow is collected.
     */
    override fun invoke(param: LaunchThirdPartyAuthParam?): Flow<LoginResult> = param?.let {
        when (networkMonitor.isConnected()) {
            true -> startAuthFlow(it)
            else -> flowOf(LoginResult.Failure(NoNetworkException()))
        }
    } ?: error("LaunchThirdPartyAuthParam must not be null")

    private fun startAuthFlow(
        param: LaunchThirdPartyAuthParam
    ): Flow<LoginResult> = flow {
        // Only ThirdPartyAuthException is caught, so any other exception reaches the collector.
        try {
            val authorizationRequest = getThirdPartyAuthCode(param)
            // Authorized is emitted before the token exchange, so a collector can see Authorized
            // followed by Failure.
            emit(LoginResult.Authorized)
            val token = getAuthTokenForAuthCode(authorizationRequest)
            storeTokenAndInfo(token)
            emit(LoginResult.Success)
        } catch (throwable: ThirdPartyAuthException) {
            // A cause equal to the user-cancel error becomes Cancelled, and every other auth error
            // becomes Failure.
            if (throwable.cause ==
                AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
                emit(LoginResult.Cancelled)
            } else {
                emit(LoginResult.Failure(throwable))
            }
        }
    }

    /**
     * The token is saved first, so it stays stored even if storeLegacyInfo throws afterwards.
     */
    private suspend fun storeTokenAndInfo(token: n_2) {
        tokenStorage.saveToken(token.toAccessToken())
        storeLegacyInfo()
    }

    companion object {
        fun create(
            openIdProvider: OpenIdProvider,
            activityResultRegistry: ActivityResultRegistry
        ) = LaunchThirdPartyAuthParam(openIdProvider, activityResultRegistry)
    }
}
