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
        partnerId = siteName ?: "",
        address = AddressEntity(
            address = "",
            address2 = "",
            city = "",
            state = "",
            country = ""
        ),
        name = locationName ?: "",
        phone = phoneNumber ?: "",
        timeZone = timeZoneId?.let {
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                null
            }
        } ?: ZoneId.systemDefault()
    )
}
