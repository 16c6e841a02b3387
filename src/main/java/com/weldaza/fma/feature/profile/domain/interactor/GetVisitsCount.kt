/*
 * Counts the selected user's past visits: it builds a first-page request for previous visits with
 * missed, no-show, late-cancel and cancelled visits left out, then re-emits a count from each
 * repository response.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.VisitRepository
import app.model.FlowUseCase
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import params.VisitFilter

class GetVisitsCount(private val getVisitsCountRequestBuilder: GetVisitsRequestBuilder, private val visitsRepository: VisitRepository) : FlowUseCase<Unit, Int>{
    override fun invoke(param: Unit?): Flow<Int> = flow {
        val request = getVisitsCountRequestBuilder(
            VisitFilter(
                pageNumber = 1,
                showMissed = false,
                showNoShow = false,
                showLateCancel = false,
                showCancelled = false,
                direction = VisitEntityDirection.PREVIOUS
            )
        )
        // Without a selected user there is nothing to count
        if (request == null) {
            // A single 0 is emitted and the flow completes without touching the repository.
            emit(0)
            return@flow
        }

        // Only totalResultCount of each repository emission is passed on, one Int per emission.
        emitAll(visitsRepository.getUserVisits(request).map { it.totalResultCount })
    }

}
