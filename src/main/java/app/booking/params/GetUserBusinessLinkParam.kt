/*
 * Request inputs: a nullable userId, an optional siteId, and forceRefresh defaulting to false.
 */
package app.booking.params

import app.model.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

data class GetUserBusinessLinkParam(
    val userId: IdentityUserId?,
    val siteId: NumericValue? = null,
    val forceRefresh: Boolean = false
)
