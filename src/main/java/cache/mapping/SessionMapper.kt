package cache.mapping

import app.model.LocationEntity2
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity

/**
 * Maps LocationEntity2 (domain) to LocationInfoEntity (cache)
 */
fun LocationEntity2.toCacheEntity(): LocationInfoEntity = LocationInfoEntity(
    id,
    locationName,
    city,
    country,
    state,
    siteId,
    locationId,
    isFavorite,
)
