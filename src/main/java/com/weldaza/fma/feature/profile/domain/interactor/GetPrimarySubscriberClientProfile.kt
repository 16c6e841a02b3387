/*
 * Fetches the client profile for the primary user at the selected location by building a
 * ProfileRequest from the user id and the selected subscriber id; a missing identity or a null
 * result becomes ProfileState.Loading.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.FetchSource
import app.model.AsyncFunction
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import profile.ProfileState
import request.ProfileRequest

/**
 * Retrieves the client profile for the primary signed in user and the currently selected studio
 */
class GetPrimarySubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : AsyncFunction<FetchSource, ProfileState> {

    /**
     * A null source, or any source other than FetchSource.Live, passes false as the request's
     * third argument.
     */
    override suspend fun invoke(source: FetchSource?): ProfileState {
        // Returns before any location lookup or fetch when no identity is available.
        val identityInfo = getPrimaryUserIdentityInfo()
            ?: return ProfileState.Loading

        return getSubscriberClientProfile(
            ProfileRequest(
                identityInfo.userId,
                getSelectedLocationSubscriberId.asSuspending(),
                source == FetchSource.Live,
            )
        ) ?: ProfileState.Loading
    }
}
