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
        id = id,
        studioName = studioName.orEmpty(),
        name = name.orEmpty(),
        address = AddressEntity(
            country = country.orEmpty().trim(),
            street = address.orEmpty().trim(),
            province = stateProvCode.orEmpty().trim(),
            city = city.orEmpty().trim(),
            postalCode = postalCode.orEmpty().trim()
        ),
        phone = phone.orEmpty().trim(),
        timeZoneId = timezoneId?.let {
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                ZoneId.systemDefault()
            }
        } ?: ZoneId.systemDefault()
    )
