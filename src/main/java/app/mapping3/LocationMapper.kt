/*
 * Converts a domain location into a studio location entity, replacing null text with empty strings
 * and trimming the address and phone fields.
 */
package app.mapping3

import app.model.AddressEntity
import app.model.LocationEntity
import com.mindbodyonline.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toStudioLocation(): LocationEntity =
    LocationEntity(
        siteId = siteId,
        siteLocationId = siteLocationId,
        masterLocationId = id,
        siteName = studioName.orEmpty(),
        locationName = name.orEmpty(),
        address = AddressEntity(
            country = country.orEmpty().trim(),
            address = address.orEmpty().trim(),
            stateProvince = stateProvCode.orEmpty().trim(),
            city = city.orEmpty().trim(),
            postalCode = postalCode.orEmpty().trim()
        ),
        phoneNumber = phone.orEmpty().trim(),
        timeZoneId = timezoneId?.let {
            // An unparseable zone id and a null one both fall back to the system default zone
            // instead of failing.
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                ZoneId.systemDefault()
            }
        } ?: ZoneId.systemDefault()
    )
