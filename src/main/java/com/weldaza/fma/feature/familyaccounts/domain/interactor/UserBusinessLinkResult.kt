/*
 * Pairs a selected user's identity info with that user's business link, which may be absent.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

data class UserBusinessLinkResult(
    val identityInfo: UserIdentityInfo,
    val businessLink: UserBusinessLink?
)
