/*
 * Turns a decoded identity token payload into the primary user's identity info. It returns null
 * when the payload is missing or when any of email, first name or last name is null.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

fun IdentityJwtPayload?.toUserProfile(): UserIdentityInfo.PrimaryUserIdentityInfo? {
    val identityJwtPayload = this ?: return null
    val email = identityJwtPayload.email ?: return null
    val firstName = identityJwtPayload.firstName ?: return null
    val lastName = identityJwtPayload.lastName ?: return null
    // subject is passed to IdentityUserId.fromSubject without a null check, and the whole payload
    // is kept as tokenPayload.
    return UserIdentityInfo.PrimaryUserIdentityInfo(
        identityUserId = IdentityUserId.fromSubject(identityJwtPayload.subject),
        email = email,
        firstName = firstName,
        lastName = lastName,
        tokenPayload = identityJwtPayload
    )
}
