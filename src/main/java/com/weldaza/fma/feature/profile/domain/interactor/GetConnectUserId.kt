/*
 * Resolves a Connect user id by first choosing a user id, taken from the request or else from the
 * selected identity, then looking up that user's profile and returning the profile's id. A failure
 * at either step ends in DataNotFoundException.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.ConnectRepository
import app.model.AsyncFunction
import user.ConnectUserId
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import request.ConnectUserIdRequest

@StabilityInferred(parameters = 0)
class GetConnectUserId(
    private val connectUserProfileRepository: ConnectRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
) : AsyncFunction<ConnectUserIdRequest, ConnectUserId> {
    override suspend fun invoke(param: ConnectUserIdRequest?): ConnectUserId {
        // Falls back to the currently selected user when no id is given
        val useId = param?.userId
            ?: getSelectedUserIdentityInfo()?.userId
            ?: throw DataNotFoundException()

        // fetchSource is forwarded as given, so a null request also passes a null source. A
        // missing profile or a null id on it raises DataNotFoundException.
        return connectUserProfileRepository
            .getConnectUserProfileSuspend(useId, param?.fetchSource)?.id
            ?: throw DataNotFoundException()
    }
}
