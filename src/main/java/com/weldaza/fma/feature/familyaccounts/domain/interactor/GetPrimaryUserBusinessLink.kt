package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.GetUserBusinessLinkParam
import app.model.AsyncFunction
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo

/**
 * The business link of the signed-in user (not of a selected family member) at the selected studio.
 */
class GetPrimaryUserBusinessLink(
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getUserBusinessLink: GetUserBusinessLink
) : AsyncFunction<Unit, UserBusinessLinkResult?> {

    override suspend fun invoke(param: Unit?): UserBusinessLinkResult? {
        val identity = getPrimaryUserIdentityInfo() ?: return null
        return UserBusinessLinkResult(
            identityInfo = identity,
            businessLink = getUserBusinessLink(GetUserBusinessLinkParam(userId = identity.identityUserId))
        )
    }
}
