/*
 * A suspend error handler that takes a collector and a throwable. It turns the failure into a
 * single ErrorState emission, choosing its title and message from param according to the error
 * type.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

/**
 * Emits an error state with a title and message chosen by the error type.
 */
internal class GetEditSubscriberClientProfileViewInvokeClosure1x2(private val param: ProfileParam) :
    suspend (FlowCollector<ProfileViewState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ProfileViewState>, e: Throwable) {
        // The is check also matches subclasses of NoNetworkException, and those get the
        // connectivity-specific title and message.
        val errorState = if (e is NoNetworkException) {
            ProfileViewState.ErrorState(e, param.errorTitle, param.errorMessage)
        } else {
            // Any other throwable gets the generic title and an empty message, while e itself is
            // still carried in the state.
            ProfileViewState.ErrorState(e, param.genericTitle, "")
        }
        collector.emit(errorState)
    }
}
