package com.weldaza.fma.feature.navigation.domain.interactor

import app.location.CredentialsManager
import app.model.AsyncFunction
import location.SiteLocation

/** The master (app-wide) id of a site's location, looked up in the locations saved at start; 0 when unknown. */
class GetMasterLocationId(
    private val credentialsManager: CredentialsManager,
) : AsyncFunction<SiteLocation, Long> {
    override suspend fun invoke(params: SiteLocation?): Long {
        requireNotNull(params) { "SiteLocation param cannot be null" }
        return credentialsManager.getGyms()
            .firstOrNull { it.studioId == params.siteId && it.locationId == params.locationId }
            ?.id?.toLongOrNull() ?: 0L
    }
}
