/*
 * A suspend closure that fetches the cancellation state for the class's booked visit.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import app.model.BookabilityState
import app.model.ClassEntity
import params.VisitCancelRequest

internal class ClassDetailViewModelSecondaryActionCancellationStateResultClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassEntity
) : suspend () -> VisitCancellationState {

    override suspend fun invoke(): VisitCancellationState {
        // Precondition: the entity must be Booked, otherwise this cast throws ClassCastException.
        val visitId = (data.bookabilityState as BookabilityState.Booked).visitId
        return viewModel.getVisitCancellationState(VisitCancelRequest(visitId))
    }
}
