package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import app.model.BookabilityState
import app.model.ClassEntity
import request.VisitCancelRequest

internal class ClassDetailViewModelSecondaryActionCancellationStateResultClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassEntity
) : suspend () -> VisitCancellationState {

    override suspend fun invoke(): VisitCancellationState {
        val visitId = (data.bookabilityState as BookabilityState.Bookable).visitId
        return viewModel.getVisitCancellationState.getCancellationState(VisitCancelRequest(visitId))
    }
}
