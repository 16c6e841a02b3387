/*
 * Declares session controls: logging out with a reason and a source, setting the access token, and
 * observing logout events as a Flow.
 */
package app.favorites

import app.model.UserLogoutEvent
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    fun logout(logoutReason: LogoutReason, source: UserLogoutEvent.LogoutSource)

    fun setAccessToken(token: AccessToken)

    fun observeSessionState(): Flow<UserLogoutEvent>
}
