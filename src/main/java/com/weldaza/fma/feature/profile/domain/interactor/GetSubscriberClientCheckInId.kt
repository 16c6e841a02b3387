/*
 * Looks up a subscriber client's check-in ID by pairing the request's client ID with the selected
 * location's subscriber ID, which is passed to the check-in repository as the site ID.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import request.CheckInIdRequest
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.AsyncFunction
import app.favorites.CheckInRepository

/**
 * Get the check-in ID for the subscriber client.
 */
class GetSubscriberClientCheckInId(
    private val checkInIdRepository: CheckInRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId
) : AsyncFunction<CheckInIdRequest, SubscriberClientCheckInId?> {
    override suspend fun invoke(param: CheckInIdRequest?): SubscriberClientCheckInId? {
        // A null request or a null client ID returns null before the location or repository is
        // consulted.
        val subscriberId = param?.subscriberClientId ?: return null
        val authSubscriberId = getSubscriberId.asSuspending()
        return checkInIdRepository.getSubscriberClientCheckInId(
            clientId = subscriberId,
            siteId = authSubscriberId
        )
    }
}
