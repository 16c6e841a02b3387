/*
 * Converts between domain and cache models: a location's nested contact info is flattened into the
 * cache entity's flat columns, with its button action split into two string columns, and a cached
 * class entry is read back as a staff model.
 */
package app.mapping3

import app.model.ButtonAction
import app.model.LocationInfoEntity
import app.model.StaffEntity
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry
import com.weldaza.fma.core.data.cache.entities.LocationInfoCacheEntity

fun LocationInfoEntity.toCacheEntity(): LocationInfoCacheEntity = LocationInfoCacheEntity(
    id = id,
    siteId = siteId,
    locationId = locationId,
    name = contactInfo.name,
    mondayHours = contactInfo.businessHourMonday,
    tuesdayHours = contactInfo.businessHourTuesday,
    wednesdayHours = contactInfo.businessHourWednesday,
    thursdayHours = contactInfo.businessHourThursday,
    fridayHours = contactInfo.businessHourFriday,
    saturdayHours = contactInfo.businessHourSaturday,
    sundayHours = contactInfo.businessHourSunday,
    website = contactInfo.website,
    email = contactInfo.email,
    phone = contactInfo.phone,
    comments = contactInfo.comments,
    addressLine1 = contactInfo.address,
    addressLine2 = contactInfo.address2,
    latitude = contactInfo.latitude,
    longitude = contactInfo.longitude,
    buttonTitle = when (val c = fitmetrixInfo) {
        // Both button columns come from the same ButtonAction: Unset stores empty strings for
        // title and url, while a UrlButton stores its label and its URL template.
        ButtonAction.Unset -> ""
        is ButtonAction.UrlButton -> c.buttonLabel
    },
    buttonUrl = when (val c = fitmetrixInfo) {
        ButtonAction.Unset -> ""
        is ButtonAction.UrlButton -> c.urlTemplate
    },
    settings = settings.toSettingsEntity()
)

/**
 * Copies the six fields by name into a StaffEntity, one to one.
 */
fun ClassCacheEntry.toEntityModel(): StaffEntity {
    return StaffEntity(
        id = id,
        firstName = firstName,
        bio = bio,
        imageUrl = imageUrl,
        lastName = lastName,
        isAssistant = isAssistant
    )
}
