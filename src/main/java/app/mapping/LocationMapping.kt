/*
 * Builds a LocationEntity from a remote Location. It throws as soon as any of the three ids is
 * null, fills other missing text with empty strings and always leaves the address blank.
 */
package app.mapping

import app.model.AddressEntity
import app.model.LocationEntity
import com.weldaza.fma.core.data.remote.model.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toLocation(): LocationEntity {
    return LocationEntity(
        siteId = siteId ?: throw IllegalStateException(),
        siteLocationId = siteLocationId ?: throw IllegalStateException(),
        masterLocationId = masterLocationId ?: throw IllegalStateException(),
        siteName = siteName ?: "",
        address = AddressEntity(
            address = "",
            postalCode = "",
            city = "",
            stateProvince = "",
            country = ""
        ),
        locationName = locationName ?: "",
        phoneNumber = phoneNumber ?: "",
        timeZoneId = timeZoneId?.let {
            // An id that ZoneId.of rejects is caught and treated as absent, so both a null id and
            // an unparseable one end up as the device's default zone.
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                null
            }
        } ?: ZoneId.systemDefault()
    )
}
