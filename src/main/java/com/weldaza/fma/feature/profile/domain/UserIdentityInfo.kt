package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * The identity of a user of the app: the signed-in user or one of the family members linked to them.
 */
sealed class UserIdentityInfo {
    abstract val identityUserId: IdentityUserId
    abstract val email: String
    abstract val firstName: String
    abstract val lastName: String

    data class PrimaryUserIdentityInfo(
        override val identityUserId: IdentityUserId,
        override val email: String,
        override val firstName: String,
        override val lastName: String
    ) : UserIdentityInfo()

    data class RelatedUserIdentityInfo(
        override val identityUserId: IdentityUserId,
        override val email: String,
        override val firstName: String,
        override val lastName: String
    ) : UserIdentityInfo()
}
