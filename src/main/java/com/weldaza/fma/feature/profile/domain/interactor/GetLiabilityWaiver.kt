/*
 * Reads the selected location's subscriber id, then returns that site's info from the site
 * repository as the liability waiver.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.favorites.SiteRepository
import app.model.AsyncFunction
import app.model.LiabilityWaiverEntity

class GetLiabilityWaiver(
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository: SiteRepository,
) : AsyncFunction<Unit, LiabilityWaiverEntity> {

    override suspend fun invoke(param: Unit?): LiabilityWaiverEntity {
        val siteId = selectedLocationSubscriberId.asSuspending()
        // The id is converted with toInt() because getSiteInfo is called with an Int.
        return subscriberProfileConfigurationRepository.getSiteInfo(siteId.toInt())
    }
}
