/*
 * Produces a stream of home items for the currently selected gym, restarting the repository query
 * each time the selected gym id changes. Login status and identity are read again on each switch.
 * An authenticated user's identity id is passed to the repository, and anonymous users get a null
 * user id.
 */
package com.weldaza.fma.feature.home.domain.interactor

import app.favorites.FetchSource
import app.favorites.GymMemberRepository
import app.model.FlowUseCase
import app.model.HomeItem
import app.sync.ForceUpdateParam
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class GetHomeModules(

    private val getSelectedGymId: GetSelectedGymId,
    private val userLoginStatus: GetUserLoginStatus,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val homeModuleRepository: GymMemberRepository,
) : FlowUseCase<ForceUpdateParam?, List<HomeItem>> {

    override fun invoke(param: ForceUpdateParam?): Flow<List<HomeItem>> {
        // flatMapLatest cancels the previous repository flow when a new gym id arrives, so items
        // for an old gym stop being emitted.
        return getSelectedGymId()
            .flatMapLatest { locationId ->
                val isAuthenticated = userLoginStatus.isAuthenticated()
                // A logged-in user whose identity info is null also yields a null user id.
                val userId =
                    if (isAuthenticated) getSelectedUserIdentityInfo()?.identityUserId else null
                // A forced update asks the repository for live data
                val source = FetchSource.LiveSource.takeIf { param?.forceUpdate == true }
                // Source stays null when the param is null or forceUpdate is false.
                homeModuleRepository.observeGymMembers(
                    gymId = locationId, userId = userId,
                    source = source,
                )
            }
    }
}
