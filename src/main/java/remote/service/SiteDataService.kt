/*
 * Declares the suspending per-site fetches of liability waiver, required client fields and
 * referral options, each keyed by an Int site id.
 */
package remote.service

import app.model.LiabilityWaiverEntity
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity

interface SiteDataService {
    suspend fun fetchLiabilityRelease(siteId: Int): LiabilityWaiverEntity

    suspend fun fetchRequiredClientFields(siteId: Int): SubscriberProfileRequiredFieldsEntity

    suspend fun fetchClientReferralTypes(siteId: Int): List<ReferralOption>
}
