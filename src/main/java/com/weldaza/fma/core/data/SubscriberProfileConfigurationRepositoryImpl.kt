/*
 * Serves a site's liability waiver, required client fields and referral types through a
 * read-through cache over the remote service, so repeat calls for the same siteId skip the
 * network.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.SiteCache
import app.model.LiabilityWaiverEntity
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity
import remote.service.SiteDataService
import app.favorites.SiteRepository

class SubscriberProfileConfigurationRepositoryImpl(
    private val remote: SiteDataService,
    private val cache: SiteCache
) : SiteRepository {

    // Each lookup prefers the cache; on a miss it fetches remotely and stores the result.
    override suspend fun getSiteInfo(siteId: Int): LiabilityWaiverEntity =
        cache.getLiabilityWaiver(siteId) ?: remote.fetchLiabilityRelease(siteId).also {
            // The value is cached only after the fetch returns; if the remote call throws, nothing
            // is stored and the exception propagates.
            cache.putLiabilityWaiver(siteId, it)
        }

    /**
     * Returns the site's required client fields.
     */
    override suspend fun getSiteAccount(siteId: Int): SubscriberProfileRequiredFieldsEntity =
        cache.getRequiredFields(siteId) ?: remote.fetchRequiredClientFields(siteId).also {
            cache.putRequiredFields(siteId, it)
        }

    /**
     * A cached empty list is non-null, so it is returned without refetching.
     */
    override suspend fun getSiteLocations(siteId: Int): List<ReferralOption> =
        cache.getReferralTypes(siteId) ?: remote.fetchClientReferralTypes(siteId).also {
            cache.putReferralTypes(siteId, it)
        }
}
