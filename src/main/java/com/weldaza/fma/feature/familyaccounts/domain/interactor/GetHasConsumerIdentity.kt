/*
 * Asks the repository for the selected location's subscriber info and reduces it to a single flag.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.favorites.SubscriberInfoRepository
import app.model.AsyncFunction
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** Whether the selected studio's site has consumer identities, which family accounts need. */
class GetHasConsumerIdentity(
    private val subscriberInfoRepository: SubscriberInfoRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : AsyncFunction<Unit, Boolean> {

    /**
     * Returns false both when no info comes back and when hasConsumerIdentity is false or null.
     */
    override suspend fun invoke(param: Unit?): Boolean =
        subscriberInfoRepository.getSubscriberInfo(getSelectedLocationSubscriberId.asSuspending().toString())
            ?.hasConsumerIdentity == true
}
