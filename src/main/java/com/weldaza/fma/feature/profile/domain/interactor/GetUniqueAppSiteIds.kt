/*
 * Produces the distinct site ids of the locations returned by a locations page request built with
 * default values.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import model.SiteId
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import navigation.LocationsPageParam as LocationsRequest

@StabilityInferred(parameters = 0)
class GetUniqueAppSiteIds(
    private val getWapLocations: GetLocationsPage
) : AsyncFunction<Unit, Set<SiteId>> {
    override suspend fun invoke(param: Unit?): Set<SiteId> {
        // Duplicates collapse in the set, so three locations sharing one site yield a single
        // SiteId; the Unit param is ignored.
        return getWapLocations
            .loadLocationsPage(LocationsRequest())
            .map { SiteId.of(it.siteId) }
            .toSet()
    }
}
