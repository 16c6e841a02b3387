/*
 * Declares suspending lookups by integer site id that return the site's liability waiver, its
 * required profile fields and its referral options.
 */
package app.favorites

import app.model.LiabilityWaiverEntity
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity

interface SiteRepository {
    suspend fun getSiteInfo(siteId: Int): LiabilityWaiverEntity

    suspend fun getSiteAccount(siteId: Int): SubscriberProfileRequiredFieldsEntity

    suspend fun getSiteLocations(siteId: Int): List<ReferralOption>
}
