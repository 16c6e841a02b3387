/*
 * Refreshes the access token through AuthRepository and turns any thrown failure into null, so
 * callers get the new token or null and never an exception.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.AuthRepository
import app.model.AsyncFunction
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

@StabilityInferred(parameters = 0)
class RefreshAccessToken(
    private val tokenRepository: AuthRepository,
) : AsyncFunction<Unit, AccessToken?> {
    override suspend fun invoke(params: Unit?): AccessToken? {
        return runCatching {
            tokenRepository.refreshToken()
        }.getOrNull()
    }
}
