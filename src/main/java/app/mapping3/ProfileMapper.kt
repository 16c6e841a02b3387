package app.mapping3

import com.weldaza.fma.core.data.cache.entities.ProfileEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

fun ProfileEntity.toProfile(): UserIdentityInfo.RelatedUserIdentityInfo {
    return UserIdentityInfo.RelatedUserIdentityInfo(
        identityUserId = IdentityUserId.Companion.of(this.identityUserId),
        firstName = this.firstName,
        lastName = this.lastName,
        email = this.email,
    )
}

fun List<ProfileEntity>.toProfiles(): List<UserIdentityInfo.RelatedUserIdentityInfo> {
    return this.map { it.toProfile() }
}
