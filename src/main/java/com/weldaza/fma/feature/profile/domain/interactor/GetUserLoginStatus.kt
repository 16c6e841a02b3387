/*
 * Tells whether the user is logged in: the synchronous check asks the repository on each call,
 * while the flow maps the repository's login booleans to LoginStatus. A suspend wrapper compares
 * the status before and after a block to catch a logout that happened while the block ran.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.AuthRepository
import app.model.Invokable
import com.weldaza.fma.feature.profile.domain.LoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class GetUserLoginStatus(
    private val passwordAuthorizationRepository: AuthRepository
) : Invokable<Unit, LoginStatus> {

    /**
     * Returns true if there is an access token and it needs refresh
     * */
    fun needsTokenRefresh() =
        passwordAuthorizationRepository.getAccessToken()?.needsRefresh() == true

    /**
     * Repeated equal values collapse into one emission, so collectors see only changes.
     */
    fun observeLoginStatus(): Flow<LoginStatus> = passwordAuthorizationRepository.observeLoginState()
        .map {
            if (it) LoginStatus.AUTHENTICATED else LoginStatus.UNAUTHENTICATED
        }
        .distinctUntilChanged()

    override fun invoke(param: Unit?) = if (passwordAuthorizationRepository.isLoggedIn()) {
        LoginStatus.AUTHENTICATED
    } else {
        LoginStatus.UNAUTHENTICATED
    }

    fun isAuthenticated() = invoke(Unit) == LoginStatus.AUTHENTICATED

    /**
     * Runs [block] and passes its result to [onForceLogout] if the user got logged out while it ran
     * */
    suspend fun <T> withForceLogoutObserver(onForceLogout: suspend (T) -> T, block: suspend () -> T): T {
        val isAuthenticated = isAuthenticated()
        val result = block()
        // Only a change from authenticated to unauthenticated calls onForceLogout; a login during
        // the block, or no session at the start, returns the result unchanged.
        return if (isAuthenticated && !isAuthenticated()) {
            onForceLogout(result)
        } else {
            result
        }
    }
}
