/*
 * Implements SiteCache with three maps, one per kind of data, each keyed by site id. Each put
 * overwrites what that site held before, and each get reads it back or returns null. No entry is
 * ever removed. Maps passed to the constructor are used directly, so their prior contents are
 * readable and later puts write into them.
 */
package com.weldaza.fma.core.data.cache

import app.model.LiabilityWaiverEntity
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * [SiteCache] backed by in-memory maps keyed by site id.
 */
class InMemorySiteCache(
    private val referralTypeMap: MutableMap<Int, List<ReferralOption>> = mutableMapOf(),
    private val requiredFieldsMap: MutableMap<Int, SubscriberProfileRequiredFieldsEntity> =
        mutableMapOf(),
    private val liabilityWaiverMap: MutableMap<Int, LiabilityWaiverEntity> = mutableMapOf(),
) : SiteCache {

    /**
     * Stores the list reference as given; a later put for the same site replaces it.
     */
    override suspend fun putReferralTypes(siteId: Int, items: List<ReferralOption>) {
        referralTypeMap[siteId] = items
    }

    override suspend fun getReferralTypes(siteId: Int): List<ReferralOption>? {
        return referralTypeMap[siteId]
    }

    override suspend fun putRequiredFields(
        siteId: Int,
        item: SubscriberProfileRequiredFieldsEntity,
    ) {
        requiredFieldsMap[siteId] = item
    }

    /**
     * Returns null when no put was made for this site.
     */
    override suspend fun getRequiredFields(siteId: Int): SubscriberProfileRequiredFieldsEntity? {
        return requiredFieldsMap[siteId]
    }

    override suspend fun putLiabilityWaiver(siteId: Int, item: LiabilityWaiverEntity) {
        liabilityWaiverMap[siteId] = item
    }

    override suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiverEntity? {
        return liabilityWaiverMap[siteId]
    }
}
