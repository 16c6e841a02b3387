/*
 * Converts gym info between the remote GymInfo model and the local LocationInfoEntity in both
 * directions, handing contacts, settings, live edit and promo groups to their own mappers.
 */
package app.mapping3

import app.model.LocationInfoEntity
import com.weldaza.fma.core.data.remote.model.GymInfo

/**
 * The live-edit button is kept only when settings exist with enableLiveEdit true, and a null
 * promoGroups list becomes empty.
 */
fun GymInfo.toGym(gymId: Int): LocationInfoEntity {
    return LocationInfoEntity(
        id = gymId,
        siteId = siteId,
        locationId = siteLocationId,
        contactInfo = contacts.toContactInfo(),
        settings = settings.toAppSettings(),
        fitmetrixInfo = liveEdit.toLiveEditState(settings?.enableLiveEdit ?: false),
        promos = promoGroups.orEmpty().map { it.toPromoGroupEntity() },
    )
}

fun LocationInfoEntity.toGymInfo(): GymInfo {
    return GymInfo(
        contacts = contactInfo.toContacts(siteId, locationId),
        settings = settings.toGymSettings(fitmetrixInfo),
        liveEdit = fitmetrixInfo.toLiveEdit(),
        promoGroups = promos.map { it.toPromoGroup() }
    )
}
