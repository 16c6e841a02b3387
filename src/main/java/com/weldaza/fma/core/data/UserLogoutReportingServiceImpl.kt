/*
 * Builds a logout report from two inputs that may arrive in either order: logout supplies the
 * reason and source, and setAccessToken supplies the token and a timestamp. Each input is held in
 * its own state flow. observeSessionState decodes the token into metadata, pairs it with the
 * pending logout, and emits a UserLogoutEvent once both have a value. After each pairing, both
 * pending values are reset to null.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.interactor.IdentityJwtDecoder
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.mapping.toUserProfile
import app.model.UserLogoutEvent
import app.model.UserLogoutEvent.LogoutSource
import app.favorites.SessionRepository as UserLogoutReportingService

class UserLogoutReportingServiceImpl(
    private val gson: Gson,
) : UserLogoutReportingService {
    /**
     * Latest unreported logout reason and source; null means none is pending.
     */
    private val pendingLogout = MutableStateFlow<Pair<LogoutReason, LogoutSource>?>(null)
    /**
     * Token paired with the moment it was set; that moment becomes the event's loggedOutAt.
     */
    private val pendingToken = MutableStateFlow<Pair<Instant, AccessToken>?>(null)

    private fun tokenMetadata(): Flow<UserTokenMetadata> =
        pendingToken.filterNotNull()
            .map { (loggedOutAt, token) ->
                val payload = IdentityJwtDecoder.decode(token, gson)
                val profile = payload.toUserProfile()
                // The issued-at claim is read as epoch seconds, e.g. "1700000000". If the claim is
                // absent or not numeric, authTime is used, also as seconds.
                val tokenIssuedAt =
                    payload?.issuedAt?.toLongOrNull()?.let { Instant.ofEpochSecond(it) }
                        ?: Instant.ofEpochSecond(token.authTime)
                // The expiry claim is in seconds, but the fallback expirationMs() is in
                // milliseconds, hence ofEpochMilli.
                val tokenExpiration =
                    payload?.expiresAt?.toLongOrNull()?.let { Instant.ofEpochSecond(it) }
                        ?: Instant.ofEpochMilli(token.expirationMs())
                // Third segment of the JWT
                val tokenSignature = token.accessToken?.split(".")?.getOrNull(2).orEmpty()
                val tokenType = token.tokenType.orEmpty()

                UserTokenMetadata(
                    loggedOutAt = loggedOutAt,
                    tokenIssuedAt = tokenIssuedAt,
                    userId = profile?.identityUserId,
                    tokenSignature = tokenSignature,
                    tokenExpiration = tokenExpiration,
                    tokenType = tokenType,
                )
            }

    override fun logout(
        logoutReason: LogoutReason,
        source: LogoutSource,
    ) {
        // Overwrites any logout not yet paired, so only the most recent is reported.
        pendingLogout.value = logoutReason to source
    }

    override fun setAccessToken(token: AccessToken) {
        // The time is taken here, not when logout is called.
        pendingToken.value = Instant.now() to token
    }

    override fun observeSessionState(): Flow<UserLogoutEvent> =
        tokenMetadata().filterNotNull()
            .combine(pendingLogout.filterNotNull()) { metadata, logout ->
                val (reason, source) = logout

                // Clear pending state once both parts have been combined
                pendingToken.value = null
                pendingLogout.value = null

                // metadata.userId is null when the decoded payload gives no profile.
                UserLogoutEvent(
                    loggedOutAt = metadata.loggedOutAt,
                    tokenIssuedAt = metadata.tokenIssuedAt,
                    userId = IdentityUserId.fromNullable(metadata.userId),
                    logoutReason = reason,
                    source = source,
                    tokenSignature = metadata.tokenSignature,
                    tokenExpiration = metadata.tokenExpiration,
                )
            }

    /**
     * Decoded token fields, kept private to this class.
     */
    private data class UserTokenMetadata(
        val loggedOutAt: Instant,
        val tokenIssuedAt: Instant,
        val userId: IdentityUserId?,
        val tokenSignature: String,
        val tokenExpiration: Instant,
        val tokenType: String,
    )
}
