/*
 * Builds a profile request from the currently selected identity user and location, fetches the
 * profile through GetSubscriberClientProfile, and reports Loading when no user is selected or the
 * fetch returns null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.favorites.FetchSource
import app.model.AsyncFunction
import profile.ProfileState
import request.ProfileRequest

class GetSelectedSubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : AsyncFunction<FetchSource, ProfileState> {

    override suspend operator fun invoke(param: FetchSource?): ProfileState {
        // A missing user id returns Loading at once, before the site lookup or any fetch.
        val userId = getSelectedIdentityUserId() ?: return ProfileState.Loading
        val siteId = getSelectedLocationSubscriberId.asSuspending()
        // Only LiveSource forces a refresh; a null param or any other source leaves forceRefresh
        // false.
        val isLive = param == FetchSource.LiveSource

        return getSubscriberClientProfile(
            ProfileRequest(
                identityUserId = userId,
                siteId = siteId,
                forceRefresh = isLive,
            )
        ) ?: ProfileState.Loading
    }
}
