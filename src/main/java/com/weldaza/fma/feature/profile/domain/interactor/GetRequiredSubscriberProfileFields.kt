/*
 * Fetches the required subscriber profile fields by resolving the selected location's subscriber
 * id and passing it, as an Int, to the repository's getSiteAccount.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.favorites.SiteRepository as ConfigurationRepository
import app.model.AsyncFunction
import app.model.SubscriberProfileRequiredFieldsEntity

class GetRequiredSubscriberProfileFields(
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository: ConfigurationRepository,
) : AsyncFunction<Unit, SubscriberProfileRequiredFieldsEntity> {
    /**
     * Each call asks the repository again, and no result is kept here.
     */
    override suspend fun invoke(param: Unit?) =
        subscriberProfileConfigurationRepository.getSiteAccount(getSubscriberId.asSuspending().toInt())
}
