/*
 * Streams the selected identity's passes as availability states, restarting the repository query
 * whenever the selected user id changes. Because of flatMapLatest, each new user id cancels the
 * pass stream for the previous one. A null id emits a single empty list instead of querying. A
 * non-null id builds a fixed query ordered on expiration date, and every pass returned is wrapped
 * as Available with the flag false.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import app.favorites.FetchSource
import app.favorites.PassRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.model.FlowUseCase
import passes.FetchPassesRequest as FetchOptions
import app.params.FindPassesParam

class GetInactivePasses(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val userPassesRepository: PassRepository,
    private val getUserSiteIds: GetUserSiteIds
) : FlowUseCase<FetchOptions, List<PassAvailabilityState>> {

    /**
     * The return type narrows the interface's element type to Available, which still conforms
     * because Flow and List are covariant. Without the opt-in annotation, the flatMapLatest call
     * triggers an experimental-API warning.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override operator fun invoke(param: FetchOptions?): Flow<List<PassAvailabilityState.Available>> =
        getSelectedIdentityUserId.asFlow().flatMapLatest { userId ->
            if (userId == null) flowOf(emptyList()) else {
                // getUserSiteIds() runs once per non-null user-id emission, so later changes to
                // site ids are not picked up until the user id emits again.
                val findPassesParam = FindPassesParam(
                    userId,
                    getUserSiteIds(),
                    0,
                    false,
                    20,
                    listOf(PassesSortOrderEntity.EXPIRATION_DATE to false)
                )
                // Live updates are only requested when the caller asks for them
                userPassesRepository.observePasses(
                    findPassesParam, if (param?.isLive() == true) FetchSource.Live else null
                ).map { passDtos ->
                    passDtos.map { passDto -> PassAvailabilityState.Available(false, passDto) }
                }
            }
        }

    companion object
}
