package cache.mapping

import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

/**
 * Maps domain [UserBusinessLink] to [UserBusinessLinkEntity] cache entity
 */
fun UserBusinessLink.toCacheEntity(): UserBusinessLinkEntity = UserBusinessLinkEntity(
    id = "${identityUserId}${siteId}",
    identityUserId = identityUserId.value,
    clientId = clientId.toLong(),
    siteId = siteId.toLong(),
)
