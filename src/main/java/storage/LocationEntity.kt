/*
 * Room loads a location row together with the cache rows whose gym_id matches its id, and the
 * promo groups whose promo_group_gym_id matches it.
 */
package storage

import androidx.room.Embedded
import androidx.room.Relation
import cacheentry.CacheEntryEntity
import cacheentry.DaoResult
import com.weldaza.fma.core.data.cache.entities.LocationInfoCacheEntity

/** A cached gym info with its social links and promo groups. */
data class LocationEntity(
    @Embedded val site: LocationInfoCacheEntity,
    @Relation(parentColumn = "id", entityColumn = "gym_id") val socialLinks: List<CacheEntryEntity>,
    @Relation(parentColumn = "id", entityColumn = "promo_group_gym_id") val promos: List<WapPromoGroupSource>,
) : DaoResult {
    /**
     * The whole bundle's age is the location row's own timestamp.
     */
    override val timestamp: Long get() = site.timestamp
}

typealias CachedLocationInfo = LocationEntity

typealias ContentFormat = CacheEntryEntity

typealias WapPromoGroupSource = cacheentry.WapPromoGroupSource
