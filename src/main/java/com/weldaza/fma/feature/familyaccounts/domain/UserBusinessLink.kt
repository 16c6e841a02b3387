/*
 * Value type tying an identity user to a subscriber client and site, compared field by field.
 */
package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.model.NumericValue

data class UserBusinessLink(
    val identityUserId: IdentityUserId,
    val clientId: SubscriberClientId,
    val siteId: NumericValue
)
