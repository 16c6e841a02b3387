package app.mapping3

import app.model.ButtonAction
import app.model.LocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.LocationInfoCacheEntity

fun LocationInfoEntity.toCacheEntity(): LocationInfoCacheEntity = LocationInfoCacheEntity(
    id = id,
    siteId = siteId,
    locationId = locationId,
    name = contactInfo.name,
    address1 = contactInfo.address1,
    address2 = contactInfo.address2,
    city = contactInfo.city,
    stateProvCode = contactInfo.stateProvCode,
    postalCode = contactInfo.postalCode,
    countryCode = contactInfo.countryCode,
    phoneNumber = contactInfo.phoneNumber,
    miscPhone1 = contactInfo.miscPhone1,
    miscPhone2 = contactInfo.miscPhone2,
    faxNumber = contactInfo.faxNumber,
    email = contactInfo.email,
    www = contactInfo.www,
    geoCode = contactInfo.geoCode,
    latitude = contactInfo.latitude,
    longitude = contactInfo.longitude,
    fitmetrixButtonLabel = when (val c = fitmetrixInfo) {
        ButtonAction.Unset -> ""
        is ButtonAction.UrlButton -> c.buttonLabel
    },
    fitmetrixUrl = when (val c = fitmetrixInfo) {
        ButtonAction.Unset -> ""
        is ButtonAction.UrlButton -> c.urlTemplate
    },
    settingsEntity = settings.toSettingsEntity()
)
