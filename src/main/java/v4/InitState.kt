package v4

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** What the splash screen shows or where it goes once the app is started. */
sealed class InitState {
    object Loading : InitState()

    object NoConnection : InitState()

    object NoNetwork : InitState()

    data class Error(val throwable: Throwable?) : InitState()

    object UpdateRequired : InitState()

    object LocationPrompt : InitState()

    object Unauthorized : InitState()

    /** Started for [userId] (null when no one is signed in) at the location whose master id is [locationId]. */
    data class Success(val userId: IdentityUserId?, val locationId: Int) : InitState()

    object Redirect : InitState()
}
