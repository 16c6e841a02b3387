/*
 * Declares a per-site store for three kinds of data, each written by a put and read by a get keyed
 * by the same site id.
 */
package com.weldaza.fma.core.data.cache

import app.model.LiabilityWaiverEntity
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Per-site cache of liability waivers, referral types and required profile fields.
 */
interface SiteCache {

    suspend fun putLiabilityWaiver(siteId: Int, item: LiabilityWaiverEntity)

    /**
     * The nullable result means callers must handle a site that has nothing stored.
     */
    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiverEntity?

    suspend fun putReferralTypes(siteId: Int, items: List<ReferralOption>)

    suspend fun getReferralTypes(siteId: Int): List<ReferralOption>?

    suspend fun putRequiredFields(
        siteId: Int,
        item: SubscriberProfileRequiredFieldsEntity,
    )

    suspend fun getRequiredFields(siteId: Int): SubscriberProfileRequiredFieldsEntity?
}
