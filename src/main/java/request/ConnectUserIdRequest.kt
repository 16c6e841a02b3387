package request

import app.favorites.FetchSource
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** Whose Connect id to get: [userId], or the selected user when null. */
data class ConnectUserIdRequest(
    val userId: IdentityUserId? = null,
    val fetchSource: FetchSource? = null
)
