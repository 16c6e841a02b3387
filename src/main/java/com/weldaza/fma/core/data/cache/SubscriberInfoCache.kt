package com.weldaza.fma.core.data.cache

import app.model.ConsumerIdentityFlag
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Keeps the subscriber info of the last stored site; entries older than one day are not returned.
 */
class SubscriberInfoCache {
    private var cachedInfo: ConsumerIdentityFlag? = null
    private var cachedAt: Long = 0
    private var cachedSiteId: String = ""

    fun getIfFresh(siteId: String): ConsumerIdentityFlag? {
        // Asking for another site drops the cached info, so only one site is ever served.
        if (siteId != cachedSiteId) clear()
        // abs also treats a timestamp up to a day in the future as fresh. Example: stored 23 hours
        // ago is returned, 25 hours ago gives null.
        return if (cachedInfo != null && TimeUnit.DAYS.toMillis(1L) > abs(cachedAt - System.currentTimeMillis()))
            cachedInfo
        else null
    }

    fun store(siteId: String, subscriberInfo: ConsumerIdentityFlag) {
        cachedAt = System.currentTimeMillis()
        cachedSiteId = siteId
        cachedInfo = subscriberInfo
    }

    fun clear() {
        cachedInfo = null
    }
}
