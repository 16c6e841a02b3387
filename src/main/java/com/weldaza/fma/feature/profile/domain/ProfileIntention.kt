package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.CompletableDeferred

/**
 * What the profile editor asks of [PendingProfileUpdateActor]: apply an edit, validate the pending
 * state, hand back the stored profile, or drop everything.
 */
sealed class ProfileIntention {
    class Update(val applyTo: (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState) : ProfileIntention()

    object Flush : ProfileIntention()

    class Fetch(val callback: CompletableDeferred<ProfileDetails>) : ProfileIntention()

    object Close : ProfileIntention()

    typealias Validate = Flush

    typealias Publish = Fetch

    typealias Reset = Close
}
