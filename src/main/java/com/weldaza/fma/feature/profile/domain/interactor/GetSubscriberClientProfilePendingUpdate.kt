/*
 * Exposes the pending subscriber client profile edit straight from the repository, ignoring the
 * Unit parameter. The return type is narrowed to StateFlow, so callers can read the current value
 * directly.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowUseCase
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.StateFlow

class GetSubscriberClientProfilePendingUpdate(
    private val subscriberClientProfilePendingUpdateRepository: SubscriberClientProfilePendingUpdateRepository
) : FlowUseCase<Unit, SubscriberClientProfileEditorState> {
    override fun invoke(param: Unit?): StateFlow<SubscriberClientProfileEditorState> =
        subscriberClientProfilePendingUpdateRepository.observePendingUpdate()
}
