/*
 * Exposes the repository's stream of saved user locations as a flow use case.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowUseCase
import app.model.UserSiteEntity
import kotlinx.coroutines.flow.Flow
import com.weldaza.fma.feature.profile.domain.params.UserSitesParam
import app.favorites.FetchSource
import app.favorites.LocationSettingsRepository

class GetUserSites(
    private val userSitesRepository: LocationSettingsRepository
) : FlowUseCase<UserSitesParam, List<UserSiteEntity>> {

    override operator fun invoke(param: UserSitesParam?): Flow<List<UserSiteEntity>> {
        // A null param or forceRefresh false passes null, so the repository chooses the source;
        // only true requests FetchSource.LiveSource.
        return userSitesRepository.observeLocations(if (param?.forceRefresh == true) FetchSource.LiveSource else null)
    }
}
