/*
 * Builds a user-business link from its cached entity, wrapping the identity user id, client id and
 * site id in their domain types.
 */
package app.mapping3

import app.model.NumericValue
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

/**
 * Client and site ids go through toInt first because both wrappers are built here from Int values.
 */
fun UserBusinessLinkEntity.toFamilyAccount() =
    UserBusinessLink(
        identityUserId = IdentityUserId.fromValue(identityUserId),
        clientId = SubscriberClientId.fromIntValue(clientId.toInt()),
        siteId = NumericValue.fromIntValue(siteId.toInt()),
    )
