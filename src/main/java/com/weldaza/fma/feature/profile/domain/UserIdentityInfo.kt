package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * The identity of a user of the app: the signed-in user or one of the family members linked to them.
 * [tokenPayload] is the signed-in user's identity token, which also serves a selected family member.
 */
sealed class UserIdentityInfo {
    abstract val identityUserId: IdentityUserId
    abstract val email: String
    abstract val firstName: String
    abstract val lastName: String
    abstract val tokenPayload: IdentityJwtPayload?

    val userId: IdentityUserId get() = identityUserId
    val id: IdentityUserId get() = identityUserId
    val name: String get() = "$firstName $lastName".trim()

    /** Identities carry no studio client id nor picture; the name card shows the e-mail under the name. */
    val clientId: SubscriberClientId? get() = null
    val imageUrl: String? get() = null
    val subtitle: String get() = email

    data class PrimaryUserIdentityInfo(
        override val identityUserId: IdentityUserId,
        override val email: String,
        override val firstName: String,
        override val lastName: String,
        override val tokenPayload: IdentityJwtPayload? = null
    ) : UserIdentityInfo()

    data class RelatedUserIdentityInfo(
        override val identityUserId: IdentityUserId,
        override val email: String,
        override val firstName: String,
        override val lastName: String,
        override val tokenPayload: IdentityJwtPayload? = null
    ) : UserIdentityInfo() {
        val relatedUserId: IdentityUserId get() = identityUserId
    }
}
