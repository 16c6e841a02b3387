/*
 * Wraps one optional related-user identity; leaving it out passes null.
 */
package app.booking.params

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

data class SetSelectedRelatedUserIdentityInfoParam(
    val relatedUserIdentityInfo: UserIdentityInfo.RelatedUserIdentityInfo? = null
)
