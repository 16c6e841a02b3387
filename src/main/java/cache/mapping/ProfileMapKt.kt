/*
 * Maps related-user identity records to profile cache rows, either one at a time or as a whole
 * list in order, unwrapping the identity user id to its raw value.
 */
package cache.mapping

import com.weldaza.fma.core.data.cache.entities.ProfileEntity
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

fun UserIdentityInfo.RelatedUserIdentityInfo.toProfileEntity(): ProfileEntity {
    return ProfileEntity(
        firstName = firstName,
        lastName = lastName,
        identityUserId = identityUserId.value,
        email = email
    )
}

fun List<UserIdentityInfo.RelatedUserIdentityInfo>.toProfileEntities(): List<ProfileEntity> {
    return map {
        it.toProfileEntity()
    }
}
