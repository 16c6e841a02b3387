/*
 * Returns the app's unique site IDs that also appear among the user's sites, using the first value
 * emitted by the user-sites flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import app.model.SiteId
import com.weldaza.fma.feature.profile.domain.params.UserSiteIdsParam
import com.weldaza.fma.feature.profile.domain.params.UserSitesParam
import kotlinx.coroutines.flow.first

@StabilityInferred(parameters = 0)
class GetUserSiteIds(
    private val getUniqueAppSiteIds: GetUniqueAppSiteIds,
    private val getUserSites: GetUserSites,
) : AsyncFunction<UserSiteIdsParam?, Set<SiteId>> {
    override suspend operator fun invoke(param: UserSiteIdsParam?): Set<SiteId> {
        // A null param means no forced refresh.
        val userSites = getUserSites(UserSitesParam(param?.isForceRefresh == true))
            .first()

        val userSiteIds = userSites.map { userSite ->
            userSite.siteId
        }
        // The app's IDs drive the result, so IDs that only the user has are dropped, and the set
        // removes duplicates.
        return getUniqueAppSiteIds()
            .filter { it in userSiteIds }
            .toSet()
    }
}
