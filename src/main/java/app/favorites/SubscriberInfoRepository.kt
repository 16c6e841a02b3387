package app.favorites

import app.model.ConsumerIdentityFlag

/**
 * Result is nullable; source defaults to null when omitted.
 */
interface SubscriberInfoRepository {
    /**
     * FetchSource can be LiveSource, RemoteSource, CachedSource, or CachedDefaultSource.
     */
    suspend fun getSubscriberInfo(siteId: String, source: FetchSource? = null): ConsumerIdentityFlag?
}
