/*
 * A stateless suspend function that emits IdleState to the given collector once and returns, so
 * one instance can serve any number of collectors.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the idle state to the flow collector.
 */
internal class GetEditSubscriberClientProfileViewInvokeClosure1x3 : suspend (FlowCollector<ProfileViewState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ProfileViewState>) {
        collector.emit(ProfileViewState.IdleState)
    }
}
