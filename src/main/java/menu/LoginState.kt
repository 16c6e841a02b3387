/*
 * Login status is either logged out, or logged in with profile UI state.
 */
package menu

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.profile.presentation.ProfileUiState

sealed class LoginState {
    object LoggedOut : LoginState()
    /**
     * The check-in id is nullable, so a logged-in user may have none.
     */
    data class LoggedIn(
        val userState: ProfileUiState,
        val subscriberClientCheckInId: SubscriberClientCheckInId?,
    ) : LoginState()
}
