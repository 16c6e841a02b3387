/*
 * Converts between the remote Gym model and the local LocationEntity2 in both directions. The
 * round trip loses data: both address and studio come back from locationName, and the favorite
 * flag is reset on the way in.
 */
package app.mapping

import app.model.LocationEntity2
import com.weldaza.fma.core.data.remote.model.Gym

/**
 * Missing ids become 0L and missing text becomes an empty string, and isFavorite always starts
 * false.
 */
fun Gym.toStudio(): LocationEntity2 {
    return LocationEntity2(
        id = id?.toLong() ?: 0L,
        locationName = this.studio ?: "",
        country = this.country ?: "",
        city = this.city ?: "",
        state = this.state ?: "",
        siteId = this.studioId?.toLong() ?: 0L,
        locationId = this.locationId?.toLong() ?: 0L,
        isFavorite = false
    )
}

/**
 * siteId and locationId are narrowed from Long with toInt.
 */
fun LocationEntity2.toGymModel(): Gym {
    return Gym(
        id = this.id.toString(),
        address = this.locationName,
        country = this.country,
        province = this.state,
        city = this.city,
        studio = this.locationName,
        studioId = this.siteId.toInt(),
        locationId = this.locationId.toInt(),
        favorite = this.isFavorite
    )
}
