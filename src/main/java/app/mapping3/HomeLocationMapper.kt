/*
 * Builds a home location from a possibly null remote one, using 0, an empty string or the system
 * default zone for each missing value.
 */
package app.mapping3

import app.model.HomeLocationEntity
import com.weldaza.fma.core.data.remote.model.HomeLocation
import java.time.ZoneId

fun HomeLocation?.toLocation(): HomeLocationEntity {
    return HomeLocationEntity(
        siteId = this?.siteId ?: 0L,
        locationId = this?.locationId ?: 0L,
        siteName = this?.siteName ?: "",
        locationName = this?.locationName ?: "",
        timeZoneId = this?.timeZoneId?.let {
            // ZoneId.of throws for malformed or unknown ids; any exception falls back to the
            // system default zone, so timeZoneId is always set.
            try {
                ZoneId.of(it)
            } catch (e: Exception) {
                ZoneId.systemDefault()
            }
        } ?: ZoneId.systemDefault()
    )
}
