/*
 * Looks up the check-in id of the selected subscriber client by wrapping the client id in a
 * CheckInIdRequest.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import request.CheckInIdRequest
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import app.model.AsyncFunction

class GetSelectedSubscriberClientCheckInId(
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
) : AsyncFunction<Unit, SubscriberClientCheckInId?> {
    override suspend fun invoke(param: Unit?): SubscriberClientCheckInId? =
        getSelectedSubscriberClientId()?.let {
            getSubscriberClientCheckInId(CheckInIdRequest(it))
        }
}
