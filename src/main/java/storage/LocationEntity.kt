package storage

import androidx.room.Embedded
import androidx.room.Relation
import app.source.GymRecord
import cacheentry.WapPromoGroupSource
import com.weldaza.fma.core.data.cache.entities.LocationInfoCacheEntity

/**
 * A cached location info with its social links and promo groups.
 */
data class LocationEntity(
    @Embedded val site: LocationInfoCacheEntity,
    @Relation(parentColumn = "id", entityColumn = "id")
    val socialLinks: List<GymRecord>,
    @Relation(parentColumn = "id", entityColumn = "promo_group_gym_id")
    val promos: List<WapPromoGroupSource>
)
