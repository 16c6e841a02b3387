/*
 * Maps related users from the identity API to profile info, either one at a time or as a whole
 * list.
 */
package app.mapping

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.mindbodyonline.android.api.identity.model.RelatedUser

/**
 * A null email or name becomes an empty string, and userId is parsed only when it is present.
 */
fun RelatedUser.toProfile(): UserIdentityInfo.RelatedUserIdentityInfo = UserIdentityInfo.RelatedUserIdentityInfo(
    IdentityUserId.orEmpty(userId?.let { IdentityUserId.fromString(it) }),
    email.orEmpty(),
    firstName.orEmpty(),
    lastName.orEmpty()
)

fun List<RelatedUser>.toProfiles(): List<UserIdentityInfo.RelatedUserIdentityInfo> = map { it.toProfile() }
