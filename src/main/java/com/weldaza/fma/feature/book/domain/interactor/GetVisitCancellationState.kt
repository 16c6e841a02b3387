/*
 * Resolves the cancellation state of one visit for the selected identity at the selected location.
 * It asks the visit repository for the cancellation model, then maps that model to a presentation
 * state. Each missing input, and a mapping result of null, ends in an exception rather than a
 * default state.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.favorites.VisitRepository
import app.model.AsyncFunction
import app.booking.mapper.toCancellationState
import params.VisitCancelRequest
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.mindbodyonline.domain.apiModels.VisitCancelModel

class GetVisitCancellationState(
    private val visitsRepository: VisitRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : AsyncFunction<VisitCancelRequest, VisitCancellationState> {

    override suspend operator fun invoke(visitCancelRequest: VisitCancelRequest?): VisitCancellationState {
        val request = visitCancelRequest ?: throw IllegalArgumentException()

        // This check runs before any repository call, so a missing identity user id never reaches
        // the network or cache.
        val identityUserId = getSelectedIdentityUserId()
            ?: throw DataNotFoundException("Cannot get cancellation state because no identity user id was found")

        val siteId = getSelectedLocationSubscriberId.asSuspending()

        val visitCancelModel: VisitCancelModel = visitsRepository.getVisitCancellation(
            userId = identityUserId,
            siteId = siteId,
            visitId = request.visitId
        )

        // When toCancellationState yields null, an IllegalArgumentException is thrown, so callers
        // receive either a state or an exception.
        return visitCancelModel.toCancellationState() ?: throw IllegalArgumentException()
    }
}
