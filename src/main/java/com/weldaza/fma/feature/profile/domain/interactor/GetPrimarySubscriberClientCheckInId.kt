/*
 * Finds the check-in id for the primary user's linked business client. It reads the primary
 * business link and passes that link's client and site ids to the check-in repository.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.CheckInRepository
import app.model.AsyncFunction
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink

class GetPrimarySubscriberClientCheckInId(
    private val getPrimaryUserBusinessLink: GetPrimaryUserBusinessLink,
    private val checkInIdRepository: CheckInRepository
) : AsyncFunction<Unit, SubscriberClientCheckInId?> {

    override suspend fun invoke(param: Unit?): SubscriberClientCheckInId? {
        // A missing user link or a link without a business returns null early, so the repository
        // is only queried once both ids are present; the param is never read.
        val userBusinessLink = getPrimaryUserBusinessLink.invoke() ?: return null
        val businessLink = userBusinessLink.businessLink ?: return null
        return checkInIdRepository.getSubscriberClientCheckInId(
            clientId = businessLink.clientId,
            siteId = businessLink.siteId
        )
    }
}
