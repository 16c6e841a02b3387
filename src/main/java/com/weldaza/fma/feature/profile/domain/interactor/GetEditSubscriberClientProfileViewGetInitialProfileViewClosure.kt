/*
 * Works as a suspend function from one editor state to another. It seeds a new state whose user id
 * and email come from the identity, wrapped as pending values, and then passes the incoming
 * client-backed state to mergeWithPending, which decides the final result.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending

/**
 * Merges the given editor state into a fresh state that holds the identity's values as pending.
 */
internal class GetEditSubscriberClientProfileViewGetInitialProfileViewClosure(private val identity: UserIdentityInfo) :
    suspend (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override suspend operator fun invoke(
        clientBackedState: SubscriberClientProfileEditorState,
    ): SubscriberClientProfileEditorState {
        // Only userId and email are set here, so every other field of this seed state keeps its
        // constructor default.
        val immediateState = SubscriberClientProfileEditorState(
            userId = ValidatedValue.Pending(identity.userId),
            email = ValidatedValue.Pending(identity.email),
        )
        // The identity seed is the receiver and the client-backed state is the argument, so keep
        // this order when changing the call.
        return immediateState.mergeWithPending(clientBackedState)
    }
}
