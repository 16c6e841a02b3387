/*
 * A suspend function object over a flow collector and an optional identity. For a signed-in
 * identity it reads two settings one after the other, then forwards all states from the logged-in
 * profile view flow to the collector.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import params.ProfileParam

// Maps the latest identity to the flow of profile view states; no identity yields the empty state.
class GetEditSubscriberClientProfileViewClosure(
    private val view: GetEditSubscriberClientProfileView,
    private val param: ProfileParam,
) : suspend (FlowCollector<ProfileViewState>, UserIdentityInfo?) -> Unit {

    /**
     * The call returns only once the chosen flow has been fully emitted into collector.
     */
    override suspend fun invoke(collector: FlowCollector<ProfileViewState>, identity: UserIdentityInfo?) {
        val nextState: Flow<ProfileViewState> = when (identity) {
            // With no identity, no settings are read and exactly one Empty state is emitted.
            null -> flowOf(ProfileViewState.Empty)
            else -> {
                // Both settings are read before getProfileViewForLoggedInUser is built, so that
                // flow is created with fixed values for this identity.
                val allowResult = view.getAllowCreateSubscriberClientProfileSetting.asSuspending()
                val gymSettings = view.getGymSettings.asSuspending()
                view.getProfileViewForLoggedInUser(
                    param,
                    gymSettings.editProfileEnabled,
                    identity,
                    allowResult,
                )
            }
        }
        // emitAll collects nextState to completion, so a flow that never ends keeps this call
        // suspended.
        collector.emitAll(nextState)
    }
}
