/*
 * Builds a stream of active-pass states for the selected user. When the flow is collected, it
 * reads the identity and site ids once, asks the pass repository for active passes sorted by
 * expiration date, and turns each emitted list into availability states. An empty result becomes a
 * single NotAvailable entry, so every list downstream has at least one element.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.FetchSource
import app.favorites.PassRepository
import app.model.FlowUseCase
import app.params.FindPassesParam
import passes.FetchPassesRequest as ActivePassesParam
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetActivePasses(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val userPassesRepository: PassRepository,
    private val getUserSiteIds: GetUserSiteIds,
) : FlowUseCase<ActivePassesParam, List<PassAvailabilityState>> {

    /**
     * The lookups run inside the flow builder, so they happen on each collection and not when
     * invoke is called.
     */
    override fun invoke(param: ActivePassesParam?): Flow<List<PassAvailabilityState>> = flow {
        val identityInfo = getSelectedUserIdentityInfo()
        val identityUserId = IdentityUserId.Companion.from(identityInfo?.id)
        val subscriberIds = getUserSiteIds()
        val passQueryParameter = FindPassesParam(
            identityUserId,
            subscriberIds,
            0,
            isActive = true,
            pageSize = 20,
            sortOrder = listOf(Pair(PassesSortOrderEntity.EXPIRATION_DATE, true))
        )

        // Only an explicit isForceRefresh of true selects LiveSource. False or a null param passes
        // null and leaves the source choice to the repository.
        val fetchSource = if (param?.isForceRefresh == true) {
            FetchSource.LiveSource
        } else {
            null
        }

        emitAll(
            userPassesRepository.observePasses(passQueryParameter, fetchSource).map {
                // For example, two passes give two Available entries, while zero passes give one
                // NotAvailable entry. Both kinds are marked active.
                if (it.isEmpty()) {
                    listOf(
                        PassAvailabilityState.NotAvailable(
                            active = true,
                        )
                    )
                } else {
                    it.map { pass ->
                        PassAvailabilityState.Available(
                            active = true,
                            passEntity = pass,
                        )
                    }
                }
            }
        )
    }

    companion object
}
