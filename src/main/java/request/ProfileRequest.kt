package request

import app.model.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The client profile of a user at a site; [forceRefresh] skips the cache. */
data class ProfileRequest(
    val identityUserId: IdentityUserId,
    val siteId: NumericValue,
    val forceRefresh: Boolean = false
)
