package app.mapping3

import app.model.LocationEntity2
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity

fun LocationInfoEntity.toLocalRecord(): LocationEntity2 {
    return LocationEntity2(
        siteId = siteId,
        locationName = locationName,
        country = country,
        city = city,
        state = state,
        locationId = locationId,
        id = id,
        isFavorite = isFavorite,
    )
}
