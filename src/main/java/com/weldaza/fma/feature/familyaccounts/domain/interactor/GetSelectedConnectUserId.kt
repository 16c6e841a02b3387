/*
 * Gets the selected connect user's id by fetching that user's profile with the given fetch source
 * and passing its id to ConnectUserId.from. A missing profile passes null to from.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.favorites.FetchSource
import app.model.AsyncFunction
import user.ConnectUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile

class GetSelectedConnectUserId(
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
) : AsyncFunction<FetchSource, ConnectUserId> {
    override suspend fun invoke(param: FetchSource?): ConnectUserId =
        ConnectUserId.from(
            getSelectedConnectUserProfile.fetchConnectUserProfile(param)?.id
        )
}
