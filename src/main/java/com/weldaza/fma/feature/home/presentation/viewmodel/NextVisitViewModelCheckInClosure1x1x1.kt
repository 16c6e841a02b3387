package com.weldaza.fma.feature.home.presentation.viewmodel

import params.SignInRequest as CheckInRequest
import com.weldaza.fma.feature.home.presentation.NextVisitState

// Checks the client in to the visit described by the given state.
internal class NextVisitViewModelCheckInClosure1x1x1(
    private val viewModel: NextVisitViewModel,
    private val state: NextVisitState,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // siteId is sent in its string form, e.g. 12 becomes "12"; visitId passes unchanged.
        viewModel.signInClient(
            CheckInRequest(
                siteId = "${state.siteId}",
                visitId = state.visitId,
            )
        )
    }
}
