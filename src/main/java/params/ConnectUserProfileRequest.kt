package params

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The Connect profile of a user; [forceRefresh] loads it from the server. */
data class ConnectUserProfileRequest(
    val userId: IdentityUserId?,
    val forceRefresh: Boolean = false
)
