package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.GetSelectedUserBusinessLinkParam
import app.booking.params.GetUserBusinessLinkParam
import app.model.AsyncFunction
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo

/**
 * This is a combination of getting the selected user identity info and then getting the user business link
 * associated with the identity user id of that selected user.
 */
class GetSelectedUserBusinessLink(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getUserBusinessLink: GetUserBusinessLink
) : AsyncFunction<GetSelectedUserBusinessLinkParam, UserBusinessLinkResult?> {

    override suspend fun invoke(param: GetSelectedUserBusinessLinkParam?): UserBusinessLinkResult? {
        // With no selected identity there is no user, so the link lookup is skipped entirely.
        val userIdentity = getSelectedUserIdentityInfo() ?: return null
        val userId = userIdentity.identityUserId
        // A null param still fetches: the site falls back to the selected gym and no refresh is
        // forced.
        val linkedUser = getUserBusinessLink(
            GetUserBusinessLinkParam(
                userId = userId,
                siteId = param?.siteId,
                forceRefresh = param?.forceRefresh ?: false
            )
        )
        // Identity is returned even when no link is found, so callers must handle a null link.
        return UserBusinessLinkResult(
            identityInfo = userIdentity,
            businessLink = linkedUser
        )
    }
}
